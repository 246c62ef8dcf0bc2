// Stand-in for the game's item registry, holding only the items that the mod names (and air, the
// empty stack's item). Armour, sword and shield are damageable, each with its max damage.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air", 0);
    public static final class_1792 field_8288 = new class_1792("totem_of_undying", 0);
    public static final class_1792 field_8463 = new class_1792("golden_apple", 0);
    public static final class_1792 field_8367 = new class_1792("enchanted_golden_apple", 0);
    public static final class_1792 field_8301 = new class_1792("end_crystal", 0);
    public static final class_1792 field_23141 = new class_1792("respawn_anchor", 0);
    public static final class_1792 field_8801 = new class_1792("glowstone", 0);
    public static final class_1792 field_8287 = new class_1792("experience_bottle", 0);
    public static final class_1792 field_49098 = new class_1792("wind_charge", 0);
    public static final class_1792 field_49821 = new class_1792("breeze_rod", 0);
    public static final class_1792 field_8634 = new class_1792("ender_pearl", 0);
    public static final class_1792 field_8574 = new class_1792("potion", 0);
    public static final class_1792 field_8436 = new class_1792("splash_potion", 0);
    public static final class_1792 field_8150 = new class_1792("lingering_potion", 0);
    public static final class_1792 field_22027 = new class_1792("netherite_helmet", 407);
    public static final class_1792 field_22028 = new class_1792("netherite_chestplate", 592);
    public static final class_1792 field_22029 = new class_1792("netherite_leggings", 555);
    public static final class_1792 field_22030 = new class_1792("netherite_boots", 481);
    public static final class_1792 field_22022 = new class_1792("netherite_sword", 2031);
    public static final class_1792 field_8255 = new class_1792("shield", 336);
    public static final class_1792 field_8058 = new class_1792("diamond_chestplate", 528);
}
