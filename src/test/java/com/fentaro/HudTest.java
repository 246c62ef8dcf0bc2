/*
 * Drives the item, armour and potion HUDs through real game passes and checks what each frame
 * drew. Game.step returns the frame's draw calls, items() keeps the labels of the item draws, and
 * Game.texts keeps each text with its colour and drops the black outline. Each test joins a fresh
 * player, which also resets the config. It then fills inventory slots or adds effects, and flips
 * ModConfig fields between steps, and the next frame shows the change. The last two tests call the
 * static colour and Roman-numeral helpers directly.
 */
package com.fentaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentaro.config.ModConfig;
import com.fentaro.hud.ArmorHud;
import com.fentaro.hud.ItemTrackerHud;
import com.fentaro.hud.PotionHud;

import java.awt.event.KeyEvent;
import java.util.List;

import launcher.GameLauncher;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_332;
import net.minecraft.class_6880;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

class HudTest {
    /**
     * Each is the suffix Game.texts appends: a space and the ARGB colour as eight hex digits.
     */
    private static final String RED = " ffff5555";
    private static final String YELLOW = " ffffff55";
    private static final String ORANGE = " ffffaa00";
    private static final String GREEN = " ff55ff55";

    /**
     * Returns the joined player's inventory so the tests can fill its slots.
     */
    private static class_1661 join(class_1657 player) {
        Game.join(player);
        return player.method_31548();
    }

    /**
     * The splash flag picks between two item types, and the potion is attached to the stack as
     * data.
     */
    private static class_1799 potion(class_6880<class_1842> potion, int count, boolean splash) {
        class_1799 stack = new class_1799(splash ? class_1802.field_8436 : class_1802.field_8574, count);
        stack.method_57379(class_9334.field_49651, new class_1844(potion));
        return stack;
    }

    /**
     * Labels of the item draws, in drawing order.
     */
    private static List<String> items(class_332 frame) {
        return Game.calls(frame, "item").stream().map(class_332.Call::text).toList();
    }

    @Test
    void itemHudCountsTrackedItemsOverTheWholeInventory() {
        // Slots 5, 30 and 40 hold 1 + 2 + 1 of one item, which gives the 4 drawn. Slots 8 and 9
        // hold 10 + 7, which gives 17.
        class_1661 inventory = join(new class_1657());
        inventory.method_5447(5, new class_1799(class_1802.field_8288));
        inventory.method_5447(30, new class_1799(class_1802.field_8288, 2));
        inventory.method_5447(40, new class_1799(class_1802.field_8288));
        inventory.method_5447(8, new class_1799(class_1802.field_8301, 10));
        inventory.method_5447(9, new class_1799(class_1802.field_8301, 7));
        inventory.method_5447(10, potion(class_1847.field_9005, 2, true));
        // The plain stack of five is not added: its entry still shows 2, the splash stack alone.
        inventory.method_5447(11, potion(class_1847.field_9005, 5, false));
        inventory.method_5447(12, potion(class_1847.field_8993, 3, true));
        inventory.method_5447(13, potion(class_1847.field_8963, 1, true));
        inventory.method_5447(14, new class_1799(class_1802.field_8634, 16));
        // This toggle turns off tracking for slot 14's stack, so it draws nothing. With the armour
        // HUD off, every draw in the frame is the item HUD's.
        ModConfig.get().toggleItem("ender_pearl");
        ModConfig.get().showArmorHud = false;

        class_332 frame = Game.step();
        assertEquals(List.of("1 totem_of_undying", "1 end_crystal", "1 splash_potion [minecraft:swiftness]",
                "1 splash_potion [minecraft:strong_strength]", "1 splash_potion [minecraft:healing]"), items(frame));
        // The colours match coloursFollowTheirThresholds: 4 and 17 reach green, and 2 and 1 stay
        // under the threshold of 3 used for splash potions.
        assertEquals(List.of("4" + GREEN, "17" + GREEN, "2" + RED, "3" + GREEN, "1" + RED), Game.texts(frame));
        // A column at the stored position: 2% of the free width, rows 18 apart.
        List<class_332.Call> column = Game.calls(frame, "item");
        assertEquals(List.of(16, 16), List.of(column.get(0).x(), column.get(1).x()));
        assertEquals(18, column.get(1).y() - column.get(0).y());

        // In a row at scale 2.0, items sit 18 + 3 pixels apart before scaling, so 42 pixels apart.
        ModConfig.get().toggleLayout();
        ModConfig.get().itemHudScale = 2.0f;
        List<class_332.Call> row = Game.calls(Game.step(), "item");
        assertEquals(row.get(0).y(), row.get(1).y());
        assertEquals(2 * (18 + 3), row.get(1).x() - row.get(0).x());
    }

    @Test
    void armorHudShowsDurabilityOfWornPiecesAndHands() {
        class_1661 inventory = join(new class_1657());
        // Slots 39, 38 and 36 take 40, 300 and 420 damage, slot 0 is undamaged, and slot 37 is
        // empty and draws nothing.
        inventory.method_5447(39, new class_1799(class_1802.field_22027).method_7974(40));
        inventory.method_5447(38, new class_1799(class_1802.field_22028).method_7974(300));
        inventory.method_5447(36, new class_1799(class_1802.field_22030).method_7974(420));
        inventory.method_5447(0, new class_1799(class_1802.field_22022));

        // The first mode shows points left: 367 is what remains after 40 damage, so that piece has
        // 407 in all.
        assertEquals(List.of("367" + GREEN, "292" + YELLOW, "61" + RED, "2031" + GREEN), Game.texts(Game.step()));
        ModConfig.get().cycleDurabilityType();
        // In percent, 367 of 407 is 90%, and 61 of 481 is 12.7%, which is shown as 13%.
        assertEquals(List.of("90%" + GREEN, "49%" + YELLOW, "13%" + RED, "100%" + GREEN), Game.texts(Game.step()));
        ModConfig.get().cycleDurabilityType();
        // The third mode shows damage taken, so the undamaged slot shows 0. The colours stay those
        // of the points left.
        assertEquals(List.of("40" + GREEN, "300" + YELLOW, "420" + RED, "0" + GREEN), Game.texts(Game.step()));

        ModConfig.get().showHelmetSlot = false;
        // Hiding the helmet slot drops slot 39's icon, and the rest keep their order.
        assertEquals(List.of("1 netherite_chestplate", "1 netherite_boots", "1 netherite_sword"), items(Game.step()));
    }

    @Test
    void potionHudShowsLevelAndTimeOfEachActiveEffect() {
        class_1657 player = new class_1657();
        join(player);
        // 1810 ticks at amplifier 1 shows as level II and 1:30, since 1810 / 20 is 90.5 seconds. A
        // duration of -1 shows as **:**.
        player.method_6092(new class_1293(class_1294.field_5904, 1810, 1));
        player.method_6092(new class_1293(class_1294.field_5910, -1, 0));
        player.method_6092(new class_1293(class_1294.field_5909, 400, 2));
        String speed = "II" + YELLOW;
        String strength = "I" + YELLOW;
        String slowness = "III" + YELLOW;

        // Level and time come in pairs in the order the effects were added. 400 ticks is 20
        // seconds, which falls in the orange band from 11 to 30.
        assertEquals(List.of(speed, "1:30" + GREEN, strength, "**:**" + RED, slowness, "0:20" + ORANGE), Game.texts(Game.step()));
        // In a column, each line clears the one above by the game's 9-pixel line height and ends inside the HUD.
        ModConfig.get().isPotionHorizontal = false;
        List<class_332.Call> lines = Game.calls(Game.step(), "text").stream().filter(call -> call.color() != 0xFF000000).toList();
        for (int i = 1; i < lines.size(); i++) {
            assertTrue(lines.get(i).y() - lines.get(i - 1).y() >= 9, lines.toString());
        }
        assertTrue(lines.get(5).y() + 9 <= 1 + PotionHud.getHudHeight(Game.CLIENT, false), lines.toString());
        ModConfig.get().isPotionHorizontal = true;
        // Hiding harmful effects drops the third pair. The two switches after it drop the level
        // texts and then the time texts.
        ModConfig.get().showHarmfulPotions = false;
        assertEquals(List.of(speed, "1:30" + GREEN, strength, "**:**" + RED), Game.texts(Game.step()));
        ModConfig.get().showPotionAmplifier = false;
        assertEquals(List.of("1:30" + GREEN, "**:**" + RED), Game.texts(Game.step()));
        ModConfig.get().showPotionAmplifier = true;
        ModConfig.get().showPotionDuration = false;
        assertEquals(List.of(speed, strength), Game.texts(Game.step()));

        // Scaled up in its top-right corner, the row still ends inside the screen.
        ModConfig.get().potionHudScale = 2.0f;
        for (class_332.Call call : Game.calls(Game.step(), "text")) {
            // Every text starts within 2 × 49 pixels left of x = 854.
            assertTrue(call.x() > 854 - 2 * 49 && call.x() < 854, call.toString());
        }
    }

    @Test
    void everyHudHidesWithTheGlobalToggleF1AndTheModsScreens() {
        // The sample player gives every HUD something to draw, so the frame is not empty.
        join(GameLauncher.samplePlayer());
        assertFalse(Game.step().calls.isEmpty());
        // With the global switch off, the frame holds no draw calls at all.
        ModConfig.get().enabled = false;
        assertEquals(List.of(), Game.step().calls);
        ModConfig.get().enabled = true;

        Game.moveTo(400, 300);
        Game.ROBOT.keyPress(KeyEvent.VK_F1);
        Game.ROBOT.keyRelease(KeyEvent.VK_F1);
        // The real F1 key goes through the window, so the test polls game passes until the flag
        // flips.
        Game.await("F1 to hide the HUD", () -> Game.CLIENT.field_1690.field_1842);
        assertEquals(List.of(), Game.step().calls);
        // Join does not reset this flag, so it is cleared here for the rest of the test.
        Game.CLIENT.field_1690.field_1842 = false;

        Game.CLIENT.sendChat("/hud");
        // The command opens the config screen on this step's tick, and then the potion time is no
        // longer drawn.
        assertFalse(Game.texts(Game.step()).contains("1:30" + GREEN));
    }

    @Test
    void coloursFollowTheirThresholds() {
        // Totems are red up to 3, splash healing up to 2 and end crystals up to 16, and green
        // above each.
        assertEquals(0xFFFF5555, ItemTrackerHud.getItemTextColor("totem", 3));
        assertEquals(0xFF55FF55, ItemTrackerHud.getItemTextColor("totem", 4));
        assertEquals(0xFFFF5555, ItemTrackerHud.getItemTextColor("splash_healing_potion", 2));
        assertEquals(0xFF55FF55, ItemTrackerHud.getItemTextColor("splash_healing_potion", 3));
        assertEquals(0xFFFF5555, ItemTrackerHud.getItemTextColor("end_crystal", 16));
        assertEquals(0xFF55FF55, ItemTrackerHud.getItemTextColor("end_crystal", 17));
        // The shield's 336 points: 236 left is just over 70%, 100 left just under 30%.
        assertEquals(0xFF55FF55, ArmorHud.getDurabilityColor(new class_1799(class_1802.field_8255).method_7974(100)));
        assertEquals(0xFFFFFF55, ArmorHud.getDurabilityColor(new class_1799(class_1802.field_8255).method_7974(101)));
        assertEquals(0xFFFFFF55, ArmorHud.getDurabilityColor(new class_1799(class_1802.field_8255).method_7974(235)));
        assertEquals(0xFFFF5555, ArmorHud.getDurabilityColor(new class_1799(class_1802.field_8255).method_7974(236)));
        // Seconds left: 10 and under is red, 11 to 30 is orange, and above 30 is green.
        assertEquals(0xFFFF5555, PotionHud.getDurationColor(10));
        assertEquals(0xFFFFAA00, PotionHud.getDurationColor(11));
        assertEquals(0xFFFFAA00, PotionHud.getDurationColor(30));
        assertEquals(0xFF55FF55, PotionHud.getDurationColor(31));
    }

    @Test
    void levelsAreRomanFromOneToTen() {
        // 0 gives an empty string, and 11 falls back to plain digits.
        assertEquals(List.of("", "I", "IV", "IX", "X", "11"),
                List.of(0, 1, 4, 9, 10, 11).stream().map(PotionHud::formatRomanNumeral).toList());
    }
}
