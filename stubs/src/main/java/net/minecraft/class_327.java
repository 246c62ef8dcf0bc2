// Stand-in for the game's text renderer, holding only what the mod calls: every character is
// CHAR_WIDTH pixels wide.
package net.minecraft;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    public int method_1727(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int method_27525(class_2561 text) {
        return this.method_1727(text.getString());
    }
}
