// Stand-in for the game's item, holding only what the mod calls, and what the item stack needs:
// its id and, for a damageable item, its max damage.
package net.minecraft;

public class class_1792 {
    final String id;
    final int maxDamage;

    public class_1792(String id, int maxDamage) {
        this.id = id;
        this.maxDamage = maxDamage;
    }

    public String method_7876() {
        return "item.minecraft." + this.id;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
