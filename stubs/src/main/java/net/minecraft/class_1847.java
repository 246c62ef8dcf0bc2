// Stand-in for the game's potion registry, holding only the potions that the mod names.
package net.minecraft;

public class class_1847 {
    public static final class_6880<class_1842> field_9005 = new class_6880<>("swiftness", new class_1842(new class_1293(class_1294.field_5904, 3600, 0)));
    public static final class_6880<class_1842> field_8993 = new class_6880<>("strong_strength", new class_1842(new class_1293(class_1294.field_5910, 1800, 1)));
    public static final class_6880<class_1842> field_8963 = new class_6880<>("healing", new class_1842(new class_1293(class_1294.field_5915, 1, 0)));
}
