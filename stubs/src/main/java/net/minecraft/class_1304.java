// Stand-in for the game's equipment slots, each with its slot in the player's inventory (the main
// hand holds the selected hotbar slot, here the first).
package net.minecraft;

public enum class_1304 {
    field_6173(0),  // main hand
    field_6171(40), // off hand
    field_6166(36), // feet
    field_6172(37), // legs
    field_6174(38), // chest
    field_6169(39); // head

    final int inventorySlot;

    class_1304(int inventorySlot) {
        this.inventorySlot = inventorySlot;
    }
}
