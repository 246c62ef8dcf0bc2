// Stand-in for the game's item stack, holding only what the mod calls, plus the count and damage
// setters that the launcher and the tests use to fill an inventory.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the game, where damage is a data component and the component setter returns the replaced
 * value, this stub keeps damage in a field and returns the value given.
 */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private final int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return this.item == class_1802.field_8162 || this.count <= 0;
    }

    public int method_7947() {
        return this.count;
    }

    public boolean method_7963() {
        return this.item.maxDamage > 0;
    }

    public int method_7936() {
        return this.item.maxDamage;
    }

    public int method_7919() {
        return this.damage;
    }

    public class_1799 method_7974(int damage) {
        this.damage = damage;
        return this;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public class_1792 method_7909() {
        return this.item;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(this.item.id);
    }

    public <T> T method_57379(class_9331<? super T> type, T value) {
        this.components.put(type, value);
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) this.components.get(type);
    }

    @Override
    public String toString() {
        return this.count + " " + this.item + (this.components.isEmpty() ? "" : " " + this.components.values());
    }
}
