// Stand-in for the game's button, holding only what the mod calls and what a click needs: drawn
// as a box with its label, pressed when clicked while visible.
package net.minecraft;

/**
 * Builds a button through a builder that collects the label, the press callback and the bounds. A
 * click that falls inside those bounds while field_22764 is true runs the callback, and drawing
 * fills the box and centres the label in it.
 */
public class class_4185 {
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** The builder that method_46430 gives. */
    public static class class_7840 {
        private final class_2561 label;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        class_7840(class_2561 label, class_4241 onPress) {
            this.label = label;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }

    public boolean field_22764 = true;
    private final class_2561 label;
    private final class_4241 onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private class_4185(class_7840 builder) {
        this.label = builder.label;
        this.onPress = builder.onPress;
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class_7840 method_46430(class_2561 label, class_4241 onPress) {
        return new class_7840(label, onPress);
    }

    public int method_46426() {
        return this.x;
    }

    public int method_46427() {
        return this.y;
    }

    public int method_25364() {
        return this.height;
    }

    public class_2561 method_25369() {
        return this.label;
    }

    /** A left click at (mouseX, mouseY) presses a visible button under it. */
    public boolean method_25402(double mouseX, double mouseY) {
        boolean hit = this.field_22764 && mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
        if (hit) {
            this.onPress.onPress(this);
        }
        return hit;
    }

    public void method_25394(class_332 context, class_327 textRenderer) {
        if (!this.field_22764) {
            return;
        }
        context.method_25294(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF404040);
        context.method_27534(textRenderer, this.label, this.x + this.width / 2, this.y + (this.height - 8) / 2, 0xFFFFFFFF);
    }
}
