// Stand-in for the game's screen, holding only what the mod calls and what the client needs to
// open, draw, click and close it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4185> buttons = new ArrayList<>();

    /** The title is not drawn by this stand-in. */
    protected class_437(class_2561 title) {
    }

    /** Called by the client when it opens this screen. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.method_41843();
    }

    protected void method_25426() {
    }

    protected final void method_41843() {
        this.buttons.clear();
        this.method_25426();
    }

    protected <T extends class_4185> T method_37063(T button) {
        this.buttons.add(button);
        return button;
    }

    public List<class_4185> buttons() {
        return List.copyOf(this.buttons);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : this.buttons) {
            button.method_25394(context, this.field_22793);
        }
    }

    /** Presses the first visible button under the cursor. */
    public boolean method_25402(double mouseX, double mouseY) {
        // Unlike the game's screen, a click here sets no focus or drag state; it only presses a
        // button.
        for (class_4185 button : this.buttons()) {
            if (button.method_25402(mouseX, mouseY)) {
                return true;
            }
        }
        return false;
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
