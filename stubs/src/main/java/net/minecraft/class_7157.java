// Stand-in for the game's command registry access, handed to command registration; the mod reads
// nothing from it.
package net.minecraft;

public class class_7157 {
}
