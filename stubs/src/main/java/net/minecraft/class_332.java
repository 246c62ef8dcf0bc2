// Stand-in for the game's draw context. It draws no pixels: it records each call in order (what,
// the text or the item, where on the screen after the matrix stack, the colour), for the
// launcher to print and the tests to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One recorded draw call; for a fill, text holds its size as "WxH". */
    public record Call(String kind, String text, int x, int y, int color) {
        @Override
        public String toString() {
            return String.format("%-4s %-28s %4d,%-4d #%08x", this.kind, "\"" + this.text + "\"", this.x, this.y, this.color);
        }
    }

    private final class_4587 matrices = new class_4587();
    public final List<Call> calls = new ArrayList<>();

    public class_4587 method_51448() {
        return this.matrices;
    }

    private void record(String kind, String text, int x, int y, int color) {
        int[] at = this.matrices.transform(x, y);
        this.calls.add(new Call(kind, text, at[0], at[1], color));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Reversed corners give a negative size here; the game swaps them.
        this.record("fill", (x2 - x1) + "x" + (y2 - y1), x1, y1, color);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        this.record("text", text, x, y, color);
        // The game adds one pixel here for a shadow.
        return x + textRenderer.method_1727(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return this.method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        this.method_51439(textRenderer, text, x, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        this.method_51439(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        this.record("item", stack.toString(), x, y, 0);
    }

    public void method_51445(class_1799 stack, int x, int y) {
        this.method_51427(stack, x, y);
    }
}
