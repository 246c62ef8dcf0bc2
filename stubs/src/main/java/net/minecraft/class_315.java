// Stand-in for the game's options, holding only the flag that the mod reads: the HUD is hidden
// (F1).
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
