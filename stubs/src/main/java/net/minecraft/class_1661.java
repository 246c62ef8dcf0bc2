// Stand-in for the player's inventory, holding only what the mod calls and a setter for the
// launcher and the tests: 36 main slots, then the four armour slots and the off hand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] slots = new class_1799[41];

    public class_1661() {
        Arrays.fill(this.slots, class_1799.field_8037);
    }

    public int method_5439() {
        return this.slots.length;
    }

    public class_1799 method_5438(int slot) {
        return this.slots[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        this.slots[slot] = stack;
    }
}
