/*
 * Draws a movable HUD of the player's equipped stacks, each labelled with durability or count,
 * laid out as a column or a row, and supplies the measurements the position editor uses.
 * onHudRender checks the game and config state and hands off to renderHudEx. renderHudEx sizes the
 * box with getUnscaledHudWidth/Height, places it from the stored X/Y fractions and draws each
 * stack returned by getActiveArmorStacks. The size functions repeat the per-slot widths, heights
 * and 4px gaps used by the drawing loops, so a change to one layout rule has to be made in both.
 * Every setting is read from ModConfig.get() on each call.
 */
package com.fentaro.hud;

import com.fentaro.config.ModConfig;
import com.fentaro.config.ModConfigScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

public class ArmorHud {

    /**
     * Links a label and an equipment slot to a preview stack. The preview is drawn when there is
     * no player, or in editor mode when no enabled slot holds anything.
     */
    public static class ArmorEntry {
        public final String name;
        public final class_1304 slot;
        public final class_1799 previewStack;

        public ArmorEntry(String name, class_1304 slot, class_1799 previewStack) {
            this.name = name;
            this.slot = slot;
            this.previewStack = previewStack;
        }
    }

    /**
     * Fixed slot order: both the drawing order and the size calculations follow this list. The
     * same preview stack instances are handed out on every call.
     */
    public static final List<ArmorEntry> ARMOR_ENTRIES = List.of(
            new ArmorEntry("Helmet", class_1304.field_6169, new class_1799(class_1802.field_22027)), // Netherite Helmet
            new ArmorEntry("Chestplate", class_1304.field_6174, new class_1799(class_1802.field_22028)), // Netherite Chestplate
            new ArmorEntry("Leggings", class_1304.field_6172, new class_1799(class_1802.field_22029)), // Netherite Leggings
            new ArmorEntry("Boots", class_1304.field_6166, new class_1799(class_1802.field_22030)), // Netherite Boots
            new ArmorEntry("Mainhand", class_1304.field_6173, new class_1799(class_1802.field_22022)), // Netherite Sword
            new ArmorEntry("Offhand", class_1304.field_6171, new class_1799(class_1802.field_8255))
    );

    public static void onHudRender(class_332 drawContext, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Stops before any drawing when there is no player (field_1724), when the options flag
        // field_1842 is set, or when either the mod switch or this HUD's switch is off.
        if (client.field_1724 == null || client.field_1690.field_1842 || !ModConfig.get().enabled || !ModConfig.get().showArmorHud) {
            return;
        }

        // The editor and config screens draw their own preview, so skip the in-game overlay there
        if (client.field_1755 instanceof HudEditorScreen || client.field_1755 instanceof ModConfigScreen) {
            return;
        }

        renderHud(drawContext, client);
    }

    public static void renderHud(class_332 drawContext, class_310 client) {
        renderHudEx(drawContext, client, false);
    }

    public static void renderHudEditor(class_332 drawContext, class_310 client) {
        renderHudEx(drawContext, client, true);
    }

    /**
     * Shared draw path. In editor mode the player may be null, and getActiveArmorStacks then
     * supplies preview stacks, so the box can still be positioned without a world.
     */
    public static void renderHudEx(class_332 drawContext, class_310 client, boolean isEditorMode) {
        if (client == null) {
            return;
        }
        if (!isEditorMode && client.field_1724 == null) {
            return;
        }

        class_1657 player = client.field_1724;

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        float scale = ModConfig.get().armorHudScale;

        int unscaledW = getUnscaledHudWidth(client, isEditorMode);
        int unscaledH = getUnscaledHudHeight(client, isEditorMode);

        int hudW = Math.round(unscaledW * scale);
        int hudH = Math.round(unscaledH * scale);

        // The stored fraction maps 0..1 onto the free space beside the scaled box and is clamped
        // to keep the box on screen. Example: screen width 400, hudW 60, armorXPercent 0.5 gives
        // round(0.5 * 340) = 170. A box wider than the screen gets 0.
        int startX = Math.max(0, Math.min(screenWidth - hudW, Math.round(ModConfig.get().armorXPercent * (screenWidth - hudW))));
        int startY = Math.max(0, Math.min(screenHeight - hudH, Math.round(ModConfig.get().armorYPercent * (screenHeight - hudH))));

        class_327 textRenderer = client.field_1772;
        boolean isHorizontal = ModConfig.get().isArmorHorizontal;

        List<class_1799> activeStacks = getActiveArmorStacks(player, isEditorMode);
        // Outside editor mode this is empty when every enabled slot is empty, so nothing at all is
        // drawn.
        if (activeStacks.isEmpty()) {
            return;
        }

        // A box past the midpoint right-aligns its column, or puts the text above the icons in row
        // layout. Exactly 0.5 counts as the left or top side.
        boolean isRightSide = ModConfig.get().armorXPercent > 0.5f;
        boolean isBottomSide = ModConfig.get().armorYPercent > 0.5f;

        class_4587 matrices = ItemTrackerHud.getMatricesSafe(drawContext);
        // Scaling pivots on the box's top-left corner (translate there, scale, translate back), so
        // the unscaled offsets below still start at startX/startY while the content grows to hudW
        // x hudH. Scales within 0.01 of 1, or a missing matrix stack, skip the push and pop.
        boolean doScale = Math.abs(scale - 1.0f) > 0.01f && matrices != null;
        if (doScale) {
            matrices.method_22903();
            matrices.method_46416(startX, startY, 0.0f);
            matrices.method_22905(scale, scale, 1.0f);
            matrices.method_46416(-startX, -startY, 0.0f);
        }

        if (!isHorizontal) {
            // Vertical Column Layout
            int currentY = startY;

            for (class_1799 stack : activeStacks) {
                String durStr = getDurabilityString(stack);
                int textColor = getDurabilityColor(stack);
                // The 20px fallback for a missing text renderer matches the estimate used in
                // getUnscaledHudWidth.
                int textWidth = textRenderer != null ? textRenderer.method_1727(durStr) : 20;

                int iconX;
                int textX;

                if (isRightSide) {
                    // Right edge alignment: icon is 16px wide at right side, text is right-aligned to the left of icon
                    iconX = startX + unscaledW - 16;
                    // Uses unscaledW because the matrix applies the scale. Example: startX 300,
                    // unscaledW 52, text 24 wide puts the icon at 336 and the text at 308, leaving
                    // 4px before the icon.
                    textX = iconX - textWidth - 4;
                } else {
                    // Left edge alignment: icon at left, text follows
                    iconX = startX;
                    // 20 = 16px icon plus a 4px gap, the same 20 that getUnscaledHudWidth adds for
                    // the column layout.
                    textX = startX + 20;
                }

                ItemTrackerHud.drawItemSafe(drawContext, stack, iconX, currentY);
                ItemTrackerHud.drawTextWithShadowSafe(drawContext, textRenderer, durStr, textX, currentY + 4, textColor);

                // The 18px step must match the per-stack height in getUnscaledHudHeight.
                currentY += 18; // vertical gap between slots
            }
        } else {
            // Horizontal Row Layout
            int currentX = startX;

            for (class_1799 stack : activeStacks) {
                String durStr = getDurabilityString(stack);
                int textColor = getDurabilityColor(stack);
                int textWidth = textRenderer != null ? textRenderer.method_1727(durStr) : 20;

                // Each slot is at least 18 wide, or the text width plus 2. Icon and text are
                // centred in it. Example: text 30 wide gives slotW 32, icon at +8, text at +1.
                int slotW = Math.max(18, textWidth + 2);

                int iconX = currentX + (slotW - 16) / 2;
                int textX = currentX + (slotW - textWidth) / 2;

                int textY;
                int iconY;
                // getUnscaledHudHeight reports 26 for the row layout, which is the vertical space
                // these two offsets take.
                if (isBottomSide) {
                    // Anchored at bottom edge, text on top of icon
                    textY = startY;
                    iconY = startY + 10;
                } else {
                    // Anchored at top edge, icon on top and text below
                    iconY = startY;
                    textY = startY + 17;
                }

                ItemTrackerHud.drawItemSafe(drawContext, stack, iconX, iconY);
                ItemTrackerHud.drawTextWithShadowSafe(drawContext, textRenderer, durStr, textX, textY, textColor);

                // This 4px gap is the one getUnscaledHudWidth adds per slot and then removes once
                // for the last slot.
                currentX += slotW + 4; // horizontal gap between slots
            }
        }
        // Pops only when a push happened, which keeps the matrix stack balanced.
        if (doScale) {
            matrices.method_22909();
        }
    }

    public static boolean isSlotEnabled(class_1304 slot) {
        ModConfig config = ModConfig.get();
        if (slot == class_1304.field_6169) return config.showHelmetSlot;
        if (slot == class_1304.field_6174) return config.showChestplateSlot;
        if (slot == class_1304.field_6172) return config.showLeggingsSlot;
        if (slot == class_1304.field_6166) return config.showBootsSlot;
        if (slot == class_1304.field_6173) return config.showMainhandSlot;
        if (slot == class_1304.field_6171) return config.showOffhandSlot;
        // A slot with no config switch falls through to true and is always shown.
        return true;
    }

    /**
     * With no player, returns the previews of all enabled slots. Otherwise returns each enabled
     * slot's non-empty stack in ARMOR_ENTRIES order, falling back to previews only in editor mode
     * when none are found. A new list is built each call. If every slot is disabled, the result is
     * empty in all cases.
     */
    public static List<class_1799> getActiveArmorStacks(class_1657 player, boolean isEditorMode) {
        List<class_1799> list = new ArrayList<>();

        if (player == null) {
            for (ArmorEntry entry : ARMOR_ENTRIES) {
                if (isSlotEnabled(entry.slot)) {
                    list.add(entry.previewStack);
                }
            }
            return list;
        }

        // Preserve custom internal order:
        for (ArmorEntry entry : ARMOR_ENTRIES) {
            if (!isSlotEnabled(entry.slot)) {
                continue;
            }
            class_1799 stack = player.method_6118(entry.slot);
            // Empty slots (method_7960) are left out, so the HUD shrinks instead of leaving gaps.
            if (!stack.method_7960()) {
                list.add(stack);
            }
        }

        if (list.isEmpty() && isEditorMode) {
            for (ArmorEntry entry : ARMOR_ENTRIES) {
                if (isSlotEnabled(entry.slot)) {
                    list.add(entry.previewStack);
                }
            }
        }

        return list;
    }

    public static String getDurabilityString(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return "";
        }

        // A stack that can't take damage shows its count only when it is above 1; a single item
        // gets an empty label.
        if (!stack.method_7963()) {
            return stack.method_7947() > 1 ? String.valueOf(stack.method_7947()) : "";
        }

        int max = stack.method_7936();
        int damage = stack.method_7919();
        // Clamped so damage beyond the maximum shows 0 rather than a negative number.
        int current = Math.max(0, max - damage);

        ModConfig.DurabilityType type = ModConfig.get().durabilityType;
        // Example: max 100, damage 25 gives "75" for DAMAGE_LEFT, "25" for DAMAGE_TAKEN, and "75%"
        // for any other type, including null.
        if (type == ModConfig.DurabilityType.DAMAGE_LEFT) {
            return String.valueOf(current);
        } else if (type == ModConfig.DurabilityType.DAMAGE_TAKEN) {
            return String.valueOf(damage);
        } else {
            // Percentage of durability left
            int percent = Math.round(((float) current / max) * 100.0f);
            return percent + "%";
        }
    }

    public static int getDurabilityColor(class_1799 stack) {
        if (stack == null || stack.method_7960() || !stack.method_7963()) {
            return 0xFF55FFFF; // light cyan for non-damageable / stackable stacks
        }

        int max = stack.method_7936();
        int damage = stack.method_7919();
        // Thresholds are strict: with max 100, damage 30 gives exactly 0.7, which is yellow, not
        // green, and 0.3 is red.
        float ratio = Math.max(0.0f, (float)(max - damage) / max);

        if (ratio > 0.7f) return ItemTrackerHud.TEXT_COLOR_BRIGHT_GREEN; // Green (high)
        if (ratio > 0.3f) return 0xFFFFFF55; // Yellow (mid)
        return 0xFFFF5555; // Red (low)
    }

    /**
     * Must agree with the drawing loops in renderHudEx. An empty list still reports 36 (with a
     * height of 18), so the editor keeps a box to show and grab.
     */
    public static int getUnscaledHudWidth(class_310 client, boolean isEditorMode) {
        class_1657 player = client != null ? client.field_1724 : null;
        List<class_1799> stacks = getActiveArmorStacks(player, isEditorMode);
        if (stacks.isEmpty()) {
            return 36;
        }

        class_327 textRenderer = client != null ? client.field_1772 : null;
        if (!ModConfig.get().isArmorHorizontal) {
            int maxTextW = 24;
            if (textRenderer != null) {
                for (class_1799 stack : stacks) {
                    String s = getDurabilityString(stack);
                    maxTextW = Math.max(maxTextW, textRenderer.method_1727(s));
                }
            }
            // Column width is the 20px icon column, plus the widest label (at least 24), plus 4.
            // Labels up to 30px wide give 54.
            return 20 + maxTextW + 4;
        } else {
            int totalW = 0;
            for (class_1799 stack : stacks) {
                String s = getDurabilityString(stack);
                int textW = textRenderer != null ? textRenderer.method_1727(s) : 20;
                int slotW = Math.max(18, textW + 2);
                totalW += slotW + 4;
            }
            // Drops the trailing gap after the last slot, with a floor of 36. Example: two 18px
            // slots give totalW 44, then 40.
            return Math.max(36, totalW - 4);
        }
    }

    public static int getHudWidth(class_310 client, boolean isEditorMode) {
        // Scaled size used by the editor for its outline and hit testing.
        return Math.round(getUnscaledHudWidth(client, isEditorMode) * ModConfig.get().armorHudScale);
    }

    public static int getUnscaledHudHeight(class_310 client, boolean isEditorMode) {
        class_1657 player = client != null ? client.field_1724 : null;
        List<class_1799> stacks = getActiveArmorStacks(player, isEditorMode);
        if (stacks.isEmpty()) {
            return 18;
        }

        if (ModConfig.get().isArmorHorizontal) {
            return 26;
        } else {
            // 18 per stack, matching the currentY step in the column loop.
            return Math.max(18, stacks.size() * 18);
        }
    }

    public static int getHudHeight(class_310 client, boolean isEditorMode) {
        return Math.round(getUnscaledHudHeight(client, isEditorMode) * ModConfig.get().armorHudScale);
    }
}
