// Stand-in for the game's key binding, holding only what the mod calls and the game's side of it:
// the registered bindings, and the press and release of their key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The game's bindings, which key presses reach. */
    public static final List<class_304> BINDINGS = new ArrayList<>();

    private final String translationKey;
    private final int keyCode;
    private final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        this.translationKey = translationKey;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** A press or a release of a key, handed to each binding on that key. */
    public static void method_1416(int keyCode, boolean pressed) {
        for (class_304 binding : BINDINGS) {
            if (binding.keyCode == keyCode) {
                binding.pressed = pressed;
                if (pressed) {
                    binding.timesPressed++;
                }
            }
        }
    }

    public boolean method_1436() {
        if (this.timesPressed == 0) {
            return false;
        }
        this.timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return this.pressed;
    }

    @Override
    public String toString() {
        return this.translationKey + " (" + this.category + ")";
    }
}
