// Stand-in for the game's text formats, holding only those that the mod uses.
package net.minecraft;

public enum class_124 {
    field_1054, // yellow
    field_1060, // green
    field_1061, // red
    field_1080, // gray
    field_1075, // aqua
    field_1065, // gold
    field_1067, // bold
    field_1070  // reset
}
