// Stand-in for the game's player, holding only what the mod calls, and the effect setter that the
// launcher and the tests use.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1657 {
    private final class_1661 inventory = new class_1661();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    public class_1661 method_31548() {
        return this.inventory;
    }

    public class_1799 method_6118(class_1304 slot) {
        return this.inventory.method_5438(slot.inventorySlot);
    }

    public Collection<class_1293> method_6026() {
        return this.effects.values();
    }

    /**
     * Overwrites any same effect, where the game merges with the existing one.
     */
    public void method_6092(class_1293 effect) {
        this.effects.put(effect.method_5579(), effect);
    }
}
