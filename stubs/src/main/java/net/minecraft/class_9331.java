// Stand-in for the game's data component type, holding only what the mod needs: a typed key for
// the components of an item stack.
package net.minecraft;

public class class_9331<T> {
}
