// Stand-in for the game's data component types, holding only the one that the mod reads.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_1844> field_49651 = new class_9331<>();
}
