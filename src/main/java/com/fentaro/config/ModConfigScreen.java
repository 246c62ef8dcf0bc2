/*
 * Builds a tabbed settings screen for the HUD. It lays out a fixed header row and tab strip, then
 * one of three control panels chosen by selectedTab, then a Done button. The toggle and cycle
 * callbacks change the shared ModConfig and then call method_41843, which rebuilds the screen by
 * running method_25426 again, so every label is recomputed from the values just changed. Buttons
 * that carry an item icon are recorded in activeIconOverlays during init. method_25394 draws those
 * stacks over the buttons after the normal widgets, then the title and a heading for the current
 * tab. Closing saves the config and switches back to the parent screen.
 */
package com.fentaro.config;

import com.fentaro.hud.HudEditorScreen;
import com.fentaro.hud.ItemTrackerHud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ModConfigScreen extends class_437 {
    /**
     * Chooses which panel method_25426 builds. It lives on the screen instance rather than in
     * ModConfig, so it persists through rebuilds but resets to ITEM_HUD for each new screen.
     */
    public static enum ConfigTab {
        ITEM_HUD,
        ARMOR_HUD,
        POTION_HUD
    }

    /**
     * Icon stacks are created once when the class loads and reused across rebuilds and across
     * screen instances instead of being allocated on every init.
     */
    private static final class_1799 TOTEM_STACK = new class_1799(class_1802.field_8288);
    private static final class_1799 CHESTPLATE_STACK = new class_1799(class_1802.field_8058);
    private static final class_1799 POTION_STACK = new class_1799(class_1802.field_8436);
    private static final class_1799 HELMET_STACK = new class_1799(class_1802.field_22027);
    private static final class_1799 CHEST_STACK = new class_1799(class_1802.field_22028);
    private static final class_1799 LEGS_STACK = new class_1799(class_1802.field_22029);
    private static final class_1799 BOOTS_STACK = new class_1799(class_1802.field_22030);
    private static final class_1799 SWORD_STACK = new class_1799(class_1802.field_22022);
    private static final class_1799 SHIELD_STACK = new class_1799(class_1802.field_8255);

    /**
     * Pairs a button with the stack drawn at its left edge. method_25394 reads the button's
     * position, height and visibility each frame rather than storing coordinates here.
     */
    private static class ButtonIconOverlay {
        final class_4185 button;
        final class_1799 stack;

        ButtonIconOverlay(class_4185 button, class_1799 stack) {
            this.button = button;
            this.stack = stack;
        }
    }

    private final class_437 parent;
    private ConfigTab selectedTab = ConfigTab.ITEM_HUD;
    /**
     * Filled during method_25426 and walked in method_25394. Each entry refers to a button built
     * by the current init pass.
     */
    private final List<ButtonIconOverlay> activeIconOverlays = new ArrayList<>();

    public ModConfigScreen(class_437 parent) {
        super(class_2561.method_43470("PvP HUD Configuration"));
        this.parent = parent;
    }

    /**
     * Leaves parent null, so method_25419 passes null to method_1507 when the screen closes.
     */
    public ModConfigScreen() {
        this(null);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Must run before any overlay is added. Otherwise each rebuild would append new entries
        // while keeping entries for buttons from the previous pass.
        this.activeIconOverlays.clear();
        ModConfig config = ModConfig.get();

        // With a width of 400, centerX is 200. The two top buttons then span 45 to 195 and 205 to
        // 355, leaving a 10-pixel gap centred on the screen.
        int centerX = this.field_22789 / 2;
        int topY = 22;
        int topW = 150;
        int topH = 20;

        // Row 1: Move HUD Position & Global HUD Toggle
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Move HUD Position").method_27692(class_124.field_1054), button -> {
            // Hands this screen to the editor as its parent. Nothing happens if field_22787 is
            // null.
            if (this.field_22787 != null) this.field_22787.method_1507(new HudEditorScreen(this));
        }).method_46434(centerX - topW - 5, topY, topW, topH).method_46431());

        class_124 globalColor = config.enabled ? class_124.field_1060 : class_124.field_1061;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Global HUD: ").method_10852(class_2561.method_43470(config.enabled ? "ON" : "OFF").method_27692(globalColor)), button -> {
            // Flips and saves at once, then rebuilds so the ON/OFF text and its colour are derived
            // again from config.enabled.
            config.enabled = !config.enabled;
            config.save();
            this.method_41843();
        }).method_46434(centerX + 5, topY, topW, topH).method_46431());

        // Row 2: Tab Selectors
        int tabY = 46;
        int tabW = 100;
        int tabH = 20;
        // Three 100-wide tabs plus two 6-pixel gaps make 312. With centerX 200, tabStartX is 200 -
        // 156 = 44, the tabs start at 44, 150 and 256, and the strip ends at 356.
        int totalTabsW = 3 * tabW + 12;
        int tabStartX = centerX - totalTabsW / 2;

        // Tab 1: Item HUD
        class_2561 itemTabText = class_2561.method_43470("  Item HUD").method_27695(selectedTab == ConfigTab.ITEM_HUD ? class_124.field_1060 : class_124.field_1080, selectedTab == ConfigTab.ITEM_HUD ? class_124.field_1067 : class_124.field_1070);
        class_4185 itemTab = class_4185.method_46430(itemTabText, button -> {
            // Only the field changes here. The rebuild then takes the matching branch below and
            // restyles all three tabs.
            this.selectedTab = ConfigTab.ITEM_HUD;
            this.method_41843();
        }).method_46434(tabStartX, tabY, tabW, tabH).method_46431();
        this.method_37063(itemTab);
        this.activeIconOverlays.add(new ButtonIconOverlay(itemTab, TOTEM_STACK));

        // Tab 2: Armor HUD
        class_2561 armorTabText = class_2561.method_43470("  Armor HUD").method_27695(selectedTab == ConfigTab.ARMOR_HUD ? class_124.field_1075 : class_124.field_1080, selectedTab == ConfigTab.ARMOR_HUD ? class_124.field_1067 : class_124.field_1070);
        class_4185 armorTab = class_4185.method_46430(armorTabText, button -> {
            this.selectedTab = ConfigTab.ARMOR_HUD;
            this.method_41843();
        }).method_46434(tabStartX + tabW + 6, tabY, tabW, tabH).method_46431();
        this.method_37063(armorTab);
        this.activeIconOverlays.add(new ButtonIconOverlay(armorTab, CHESTPLATE_STACK));

        // Tab 3: Potion HUD
        class_2561 potionTabText = class_2561.method_43470("  Potion HUD").method_27695(selectedTab == ConfigTab.POTION_HUD ? class_124.field_1054 : class_124.field_1080, selectedTab == ConfigTab.POTION_HUD ? class_124.field_1067 : class_124.field_1070);
        class_4185 potionTab = class_4185.method_46430(potionTabText, button -> {
            this.selectedTab = ConfigTab.POTION_HUD;
            this.method_41843();
        }).method_46434(tabStartX + 2 * tabW + 12, tabY, tabW, tabH).method_46431();
        this.method_37063(potionTab);
        this.activeIconOverlays.add(new ButtonIconOverlay(potionTab, POTION_STACK));

        // Exactly one panel is built per pass. Any value other than ITEM_HUD or ARMOR_HUD falls
        // through to the potion panel.
        if (this.selectedTab == ConfigTab.ITEM_HUD) {
            this.initItemHudTab(centerX, config);
        } else if (this.selectedTab == ConfigTab.ARMOR_HUD) {
            this.initArmorHudTab(centerX, config);
        } else {
            this.initPotionHudTab(centerX, config);
        }

        // Done button centered at the bottom
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> this.method_25419()).method_46434(centerX - 100, this.field_22790 - 27, 200, 20).method_46431());
    }

    /**
     * Row one at y 74 holds the HUD toggle and the layout switch. The scale button is centred
     * alone at y 98. The per-item toggles follow in a two-column grid starting at y 134.
     */
    private void initItemHudTab(int centerX, ModConfig config) {
        int rowY = 74;
        int btnW = 150;
        int btnH = 20;
        int col1X = centerX - btnW - 5;
        int col2X = centerX + 5;

        class_4185 itemHudBtn = ModConfigScreen.createToggleButton(col1X, rowY, btnW, btnH, "  Item HUD", config.showItemHud, button -> {
            config.showItemHud = !config.showItemHud;
            config.save();
            this.method_41843();
        });
        this.method_37063(itemHudBtn);
        this.activeIconOverlays.add(new ButtonIconOverlay(itemHudBtn, TOTEM_STACK));

        String layoutText = "Layout: " + (config.isHorizontal ? "Row" : "Column");
        // The layout and scale callbacks delegate to ModConfig methods and do not call save in
        // this file. method_25419 saves when the screen closes.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(layoutText), button -> {
            config.toggleLayout();
            this.method_41843();
        }).method_46434(col2X, rowY, btnW, btnH).method_46431());

        rowY += 24;
        String scaleText = "Scale: " + ModConfig.formatScalePercent(config.itemHudScale);
        this.method_37063(class_4185.method_46430(class_2561.method_43470(scaleText), button -> {
            config.cycleItemScale();
            this.method_41843();
        }).method_46434(centerX - btnW / 2, rowY, btnW, btnH).method_46431());

        rowY += 36;
        List<ItemTrackerHud.TrackedEntry> entries = ItemTrackerHud.TRACKED_ENTRIES;
        // Entries fill left then right. For example, i = 5 gives col 1, row 2, y = 134 + 48 = 182.
        // The loop stops at the first row whose top passes field_22790 - 54. With a height of 240
        // that limit is 186, so row 3 at 206 and every later entry are not shown, and the grid
        // stays clear of the Done button.
        for (int i = 0; i < entries.size(); ++i) {
            ItemTrackerHud.TrackedEntry entry = entries.get(i);
            int col = i % 2;
            int row = i / 2;
            int x = col == 0 ? col1X : col2X;
            int y = rowY + row * 24;
            if (y > this.field_22790 - 54) {
                break;
            }
            boolean currentlyEnabled = config.isItemEnabled(entry.id);
            String labelName = "  " + ModConfigScreen.shortenItemName(entry.id, entry.displayName);
            // The lambda captures this iteration's entry, so each button toggles its own id. The
            // ON/OFF state shown comes from the value read before the click.
            class_4185 itemBtn = ModConfigScreen.createToggleButton(x, y, btnW, btnH, labelName, currentlyEnabled, button -> {
                config.toggleItem(entry.id);
                this.method_41843();
            });
            this.method_37063(itemBtn);
            this.activeIconOverlays.add(new ButtonIconOverlay(itemBtn, entry.displayStack));
        }
    }

    /**
     * Uses the same first row as the item panel. The second row pairs scale with durability, and
     * three rows of slot toggles follow from y 134.
     */
    private void initArmorHudTab(int centerX, ModConfig config) {
        int rowY = 74;
        int btnW = 150;
        int btnH = 20;
        int col1X = centerX - btnW - 5;
        int col2X = centerX + 5;

        class_4185 armorHudBtn = ModConfigScreen.createToggleButton(col1X, rowY, btnW, btnH, "  Armor HUD", config.showArmorHud, button -> {
            config.showArmorHud = !config.showArmorHud;
            config.save();
            this.method_41843();
        });
        this.method_37063(armorHudBtn);
        this.activeIconOverlays.add(new ButtonIconOverlay(armorHudBtn, CHESTPLATE_STACK));

        String layoutText = "Layout: " + (config.isArmorHorizontal ? "Row" : "Column");
        this.method_37063(class_4185.method_46430(class_2561.method_43470(layoutText), button -> {
            config.toggleArmorLayout();
            this.method_41843();
        }).method_46434(col2X, rowY, btnW, btnH).method_46431());

        rowY += 24;
        String scaleText = "Scale: " + ModConfig.formatScalePercent(config.armorHudScale);
        this.method_37063(class_4185.method_46430(class_2561.method_43470(scaleText), button -> {
            config.cycleArmorScale();
            this.method_41843();
        }).method_46434(col1X, rowY, btnW, btnH).method_46431());

        // Readable names come from formatDurabilityName; the durability callback likewise leaves
        // saving to ModConfig or to closing.
        String duraText = "Durability: " + ModConfigScreen.formatDurabilityName(config.durabilityType);
        this.method_37063(class_4185.method_46430(class_2561.method_43470(duraText), button -> {
            config.cycleDurabilityType();
            this.method_41843();
        }).method_46434(col2X, rowY, btnW, btnH).method_46431());

        rowY += 36;
        // Each lambda flips exactly one boolean field. addSlotButton supplies the save, the
        // rebuild and the icon.
        this.addSlotButton(col1X, rowY, btnW, btnH, "Helmet Slot", config.showHelmetSlot, HELMET_STACK, () -> config.showHelmetSlot = !config.showHelmetSlot);
        this.addSlotButton(col2X, rowY, btnW, btnH, "Chestplate Slot", config.showChestplateSlot, CHEST_STACK, () -> config.showChestplateSlot = !config.showChestplateSlot);
        
        rowY += 24;
        this.addSlotButton(col1X, rowY, btnW, btnH, "Leggings Slot", config.showLeggingsSlot, LEGS_STACK, () -> config.showLeggingsSlot = !config.showLeggingsSlot);
        this.addSlotButton(col2X, rowY, btnW, btnH, "Boots Slot", config.showBootsSlot, BOOTS_STACK, () -> config.showBootsSlot = !config.showBootsSlot);
        
        rowY += 24;
        this.addSlotButton(col1X, rowY, btnW, btnH, "Mainhand Slot", config.showMainhandSlot, SWORD_STACK, () -> config.showMainhandSlot = !config.showMainhandSlot);
        this.addSlotButton(col2X, rowY, btnW, btnH, "Offhand Slot", config.showOffhandSlot, SHIELD_STACK, () -> config.showOffhandSlot = !config.showOffhandSlot);
    }

    /**
     * Same grid as the other panels. The level, duration and beneficial/harmful filter toggles get
     * no icon overlay, so their labels have no leading spaces.
     */
    private void initPotionHudTab(int centerX, ModConfig config) {
        int rowY = 74;
        int btnW = 150;
        int btnH = 20;
        int col1X = centerX - btnW - 5;
        int col2X = centerX + 5;

        class_4185 potionHudBtn = ModConfigScreen.createToggleButton(col1X, rowY, btnW, btnH, "  Potion HUD", config.showPotionHud, button -> {
            config.showPotionHud = !config.showPotionHud;
            config.save();
            this.method_41843();
        });
        this.method_37063(potionHudBtn);
        this.activeIconOverlays.add(new ButtonIconOverlay(potionHudBtn, POTION_STACK));

        String layoutText = "Layout: " + (config.isPotionHorizontal ? "Row" : "Column");
        this.method_37063(class_4185.method_46430(class_2561.method_43470(layoutText), button -> {
            config.togglePotionLayout();
            this.method_41843();
        }).method_46434(col2X, rowY, btnW, btnH).method_46431());

        rowY += 24;
        String scaleText = "Scale: " + ModConfig.formatScalePercent(config.potionHudScale);
        this.method_37063(class_4185.method_46430(class_2561.method_43470(scaleText), button -> {
            config.cyclePotionScale();
            this.method_41843();
        }).method_46434(col1X, rowY, btnW, btnH).method_46431());

        class_4185 levelBtn = ModConfigScreen.createToggleButton(col2X, rowY, btnW, btnH, "Show Level (II/I)", config.showPotionAmplifier, button -> {
            config.showPotionAmplifier = !config.showPotionAmplifier;
            config.save();
            this.method_41843();
        });
        this.method_37063(levelBtn);

        rowY += 36;
        class_4185 durationBtn = ModConfigScreen.createToggleButton(col1X, rowY, btnW, btnH, "Show Duration (1:30)", config.showPotionDuration, button -> {
            config.showPotionDuration = !config.showPotionDuration;
            config.save();
            this.method_41843();
        });
        this.method_37063(durationBtn);

        class_4185 beneficialBtn = ModConfigScreen.createToggleButton(col2X, rowY, btnW, btnH, "Beneficial Potions", config.showBeneficialPotions, button -> {
            config.showBeneficialPotions = !config.showBeneficialPotions;
            config.save();
            this.method_41843();
        });
        this.method_37063(beneficialBtn);

        rowY += 24;
        class_4185 harmfulBtn = ModConfigScreen.createToggleButton(col1X, rowY, btnW, btnH, "Harmful Potions", config.showHarmfulPotions, button -> {
            config.showHarmfulPotions = !config.showHarmfulPotions;
            config.save();
            this.method_41843();
        });
        this.method_37063(harmfulBtn);
    }

    /**
     * Turns a field-flipping Runnable into a toggle button. It runs the flip, saves through
     * ModConfig.get(), rebuilds, and registers the icon for method_25394.
     */
    private void addSlotButton(int x, int y, int w, int h, String label, boolean enabled, class_1799 icon, Runnable toggleAction) {
        class_4185 btn = ModConfigScreen.createToggleButton(x, y, w, h, "  " + label, enabled, button -> {
            toggleAction.run();
            ModConfig.get().save();
            this.method_41843();
        });
        this.method_37063(btn);
        this.activeIconOverlays.add(new ButtonIconOverlay(btn, icon));
    }

    /**
     * The label is name followed by ": " and then ON or OFF, coloured from enabled. That text is
     * fixed when the button is built, which is why every caller rebuilds after toggling.
     */
    private static class_4185 createToggleButton(int x, int y, int width, int height, String name, boolean enabled, class_4185.class_4241 onPress) {
        class_124 color = enabled ? class_124.field_1060 : class_124.field_1061;
        class_2561 label = class_2561.method_43470(name + ": ").method_10852(class_2561.method_43470(enabled ? "ON" : "OFF").method_27692(color));
        return class_4185.method_46430(label, onPress).method_46434(x, y, width, height).method_46431();
    }

    /**
     * Maps known tracked ids to short labels that fit a 150-pixel button. Any other id, including
     * null, returns fullDisplayName, because equals is always called on the literal.
     */
    private static String shortenItemName(String id, String fullDisplayName) {
        if ("totem".equals(id)) {
            return "Totem";
        }
        if ("golden_apple".equals(id)) {
            return "Golden Apple";
        }
        if ("enchanted_golden_apple".equals(id)) {
            return "God Apple";
        }
        if ("end_crystal".equals(id)) {
            return "End Crystal";
        }
        if ("respawn_anchor".equals(id)) {
            return "Anchor";
        }
        if ("glowstone".equals(id)) {
            return "Glowstone";
        }
        if ("splash_swiftness_potion".equals(id)) {
            return "Speed Potion";
        }
        if ("splash_strength_potion".equals(id)) {
            return "Strength Potion";
        }
        if ("splash_healing_potion".equals(id)) {
            return "Health Potion";
        }
        if ("experience_bottle".equals(id)) {
            return "XP Bottle";
        }
        if ("wind_charge".equals(id)) {
            return "Wind Charge";
        }
        if ("breeze_rod".equals(id)) {
            return "Breeze Rod";
        }
        if ("ender_pearl".equals(id)) {
            return "Ender Pearl";
        }
        return fullDisplayName;
    }

    /**
     * Three known constants get readable names. Any other constant is shown by its enum name.
     */
    private static String formatDurabilityName(ModConfig.DurabilityType type) {
        if (type == ModConfig.DurabilityType.DAMAGE_LEFT) {
            return "Damage Left";
        }
        if (type == ModConfig.DurabilityType.PERCENTAGE) {
            return "Percentage";
        }
        if (type == ModConfig.DurabilityType.DAMAGE_TAKEN) {
            return "Damage Taken";
        }
        return type.name();
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        // Widgets are drawn first so the item icons land on top of the button backgrounds.
        super.method_25394(drawContext, mouseX, mouseY, delta);
        for (ButtonIconOverlay overlay : this.activeIconOverlays) {
            // Skips null or empty stacks and buttons whose field_22764 flag is false, so a hidden
            // button leaves no icon floating on the screen.
            if (overlay.stack == null || overlay.stack.method_7960() || !overlay.button.field_22764) {
                continue;
            }
            int iconX = overlay.button.method_46426() + 6;
            // Centres a 16-pixel icon vertically: for a 20-high button the offset is (20 - 16) / 2
            // = 2. x sits 6 pixels inside the button's left edge, over the label's leading spaces.
            int iconY = overlay.button.method_46427() + (overlay.button.method_25364() - 16) / 2;
            ItemTrackerHud.drawItemSafe(drawContext, overlay.stack, iconX, iconY);
        }
        // The title sits at y 8, in the gap above the top button row at 22.
        drawContext.method_27534(this.field_22793, class_2561.method_43470("PvP HUD Configuration").method_27695(class_124.field_1067, class_124.field_1065), this.field_22789 / 2, 8, 0xFFFFFF);
        // The heading at y 122 falls between the second control row (98 to 118) and the row at 134
        // that each panel starts after its two control rows.
        if (this.selectedTab == ConfigTab.ITEM_HUD) {
            drawContext.method_27534(this.field_22793, class_2561.method_43470("Tracked Items Visibility").method_27692(class_124.field_1054), this.field_22789 / 2, 122, 0xFFFFFF);
        } else if (this.selectedTab == ConfigTab.ARMOR_HUD) {
            drawContext.method_27534(this.field_22793, class_2561.method_43470("Equipment Slots Visibility").method_27692(class_124.field_1075), this.field_22789 / 2, 122, 0xFFFFFF);
        } else if (this.selectedTab == ConfigTab.POTION_HUD) {
            drawContext.method_27534(this.field_22793, class_2561.method_43470("Potion Status HUD Settings").method_27692(class_124.field_1060), this.field_22789 / 2, 122, 0xFFFFFF);
        }
    }

    @Override
    public void method_25419() {
        // Saves whatever ModConfig now holds before leaving. This covers callbacks in this file
        // that change settings without calling save themselves.
        ModConfig.get().save();
        // Switches to parent when a client is present, and uses the default close behaviour
        // otherwise.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        } else {
            super.method_25419();
        }
    }
}
