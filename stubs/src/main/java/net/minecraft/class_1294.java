// Stand-in for the game's status effect registry, holding the effects that the mod names and one
// harmful effect for the launcher's player.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5904 = new class_6880<>("speed", new class_1291("Speed", true));
    public static final class_6880<class_1291> field_5910 = new class_6880<>("strength", new class_1291("Strength", true));
    public static final class_6880<class_1291> field_5915 = new class_6880<>("instant_health", new class_1291("Instant Health", true));
    public static final class_6880<class_1291> field_5909 = new class_6880<>("slowness", new class_1291("Slowness", false));
}
