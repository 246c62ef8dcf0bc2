// Stand-in for the game's registry entry, holding only what the mod calls: the value under its id.
package net.minecraft;

public class class_6880<T> {
    private final String id;
    private final T value;

    public class_6880(String id, T value) {
        this.id = id;
        this.value = value;
    }

    public T comp_349() {
        return this.value;
    }

    @Override
    public String toString() {
        return "minecraft:" + this.id;
    }
}
