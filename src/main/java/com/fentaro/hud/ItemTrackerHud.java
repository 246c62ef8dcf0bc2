/*
 * Draws an on-screen block that shows, for each enabled entry in TRACKED_ENTRIES, an icon and the
 * summed stack count of matching items in the local player's inventory. onHudRender checks for a
 * player, the config flags and the open screen, then hands off to renderHudEx. renderHudEx sizes
 * the block with getUnscaledHudWidth and getUnscaledHudHeight, places it from xPercent and
 * yPercent, optionally scales it about its corner, and lays the entries out in a column or a row.
 * Counts come from getItemCount, which falls back to fixed preview numbers when there is no
 * player. Editor mode also draws entries whose count is zero. The size helpers and the draw loops
 * must apply the same filters and spacing, or the clamped position and the drawn block drift
 * apart.
 */
package com.fentaro.hud;

import com.fentaro.config.ModConfig;
import com.fentaro.config.ModConfigScreen;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_6880;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

/**
 * Holds no instance state. Every member is static and reads settings through ModConfig.get() at
 * each use rather than keeping them in fields.
 */
public class ItemTrackerHud {

    /**
     * One row or slot of the HUD. id links config, counting, preview numbers and colors, while
     * displayName and displayStack only describe what is shown.
     */
    public static class TrackedEntry {
        /**
         * Key passed to ModConfig.isItemEnabled and matched by string in getItemCount,
         * getPreviewCount and getItemTextColor, so changing an id means changing every one of
         * those lookups.
         */
        public final String id;
        public final String displayName;
        /**
         * Only drawn as the icon. getItemCount never compares inventory stacks against it, but
         * tests each id against its own item constant.
         */
        public final class_1799 displayStack;

        public TrackedEntry(String id, String displayName, class_1799 displayStack) {
            this.id = id;
            this.displayName = displayName;
            this.displayStack = displayStack;
        }
    }

    /**
     * Builds a class_1799 of class_1802.field_8574 and attaches the given potion under component
     * field_49651. If that throws, the stack is returned without the component rather than failing
     * class setup.
     */
    private static class_1799 createPotionStack(class_6880<class_1842> potion) {
        class_1799 stack = new class_1799(class_1802.field_8574);
        try {
            stack.method_57379(class_9334.field_49651, new class_1844(potion));
        } catch (Throwable ignored) {
        }
        return stack;
    }

    /**
     * Same as createPotionStack but on class_1802.field_8436. That is the item the isSplash checks
     * require before they look at contents, so tracked icons and counted stacks share one base
     * item.
     */
    private static class_1799 createSplashPotionStack(class_6880<class_1842> potion) {
        class_1799 stack = new class_1799(class_1802.field_8436);
        try {
            stack.method_57379(class_9334.field_49651, new class_1844(potion));
        } catch (Throwable ignored) {
        }
        return stack;
    }

    /**
     * Built once when the class loads, as an immutable List.of. Its order is the drawing order:
     * top to bottom in the column layout, left to right in the row layout.
     */
    public static final List<TrackedEntry> TRACKED_ENTRIES = List.of(
            new TrackedEntry("totem", "Totem of Undying", new class_1799(class_1802.field_8288)),
            new TrackedEntry("golden_apple", "Golden Apple", new class_1799(class_1802.field_8463)),
            new TrackedEntry("enchanted_golden_apple", "Enchanted Golden Apple", new class_1799(class_1802.field_8367)),
            new TrackedEntry("end_crystal", "End Crystal", new class_1799(class_1802.field_8301)),
            new TrackedEntry("respawn_anchor", "Respawn Anchor", new class_1799(class_1802.field_23141)),
            new TrackedEntry("glowstone", "Glowstone", new class_1799(class_1802.field_8801)),
            new TrackedEntry("splash_swiftness_potion", "Splash Potion of Swiftness", createSplashPotionStack(class_1847.field_9005)),
            new TrackedEntry("splash_strength_potion", "Splash Potion of Strength II", createSplashPotionStack(class_1847.field_8993)),
            new TrackedEntry("splash_healing_potion", "Splash Potion of Healing", createSplashPotionStack(class_1847.field_8963)),
            new TrackedEntry("experience_bottle", "Bottle o' Enchanting", new class_1799(class_1802.field_8287)),
            new TrackedEntry("wind_charge", "Wind Charge", new class_1799(class_1802.field_49098)),
            new TrackedEntry("breeze_rod", "Breeze Rod", new class_1799(class_1802.field_49821)),
            new TrackedEntry("ender_pearl", "Ender Pearl", new class_1799(class_1802.field_8634))
    );

    /**
     * High byte 0xFF makes it fully opaque. getItemTextColor returns it whenever a count is above
     * the low threshold for its id.
     */
    public static final int TEXT_COLOR_BRIGHT_GREEN = 0xFF55FF55;

    /**
     * Per-frame entry point. It returns without drawing when there is no player, when
     * client.field_1690.field_1842 is set, when the config turns the HUD off, or while
     * HudEditorScreen or ModConfigScreen is the current screen.
     */
    public static void onHudRender(class_332 drawContext, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690.field_1842) return;

        ModConfig config = ModConfig.get();
        if (!config.enabled || !config.showItemHud) return;

        if (client.field_1755 instanceof HudEditorScreen || client.field_1755 instanceof ModConfigScreen) return;

        renderHud(drawContext, client);
    }

    public static void renderHud(class_332 drawContext, class_310 client) {
        renderHudEx(drawContext, client, false);
    }

    public static void renderHudEditor(class_332 drawContext, class_310 client) {
        renderHudEx(drawContext, client, true);
    }

    /**
     * Shared renderer for the live HUD and the editor preview. isEditorMode lets it run without a
     * player and keeps zero-count entries visible.
     */
    public static void renderHudEx(class_332 drawContext, class_310 client, boolean isEditorMode) {
        if (client == null) return;
        if (!isEditorMode && client.field_1724 == null) return;

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        float scale = ModConfig.get().itemHudScale;

        // Sizes are measured unscaled because drawing happens inside the scaled matrix. Only the
        // scaled hudW and hudH are used to clamp the position on screen.
        int unscaledW = getUnscaledHudWidth(client, isEditorMode);
        int unscaledH = getUnscaledHudHeight(isEditorMode);
        int hudW = Math.round(unscaledW * scale);
        int hudH = Math.round(unscaledH * scale);

        // The percent picks a point in the free space. Example: screenWidth 400, hudW 40, xPercent
        // 0.25 gives round(0.25 * 360) = 90, kept within 0..360. A HUD wider than the screen makes
        // the upper bound negative, and the outer max pins it at 0.
        int startX = Math.max(0, Math.min(screenWidth - hudW, Math.round(ModConfig.get().xPercent * (screenWidth - hudW))));
        int startY = Math.max(0, Math.min(screenHeight - hudH, Math.round(ModConfig.get().yPercent * (screenHeight - hudH))));

        class_327 textRenderer = client.field_1772;

        boolean isHorizontal = ModConfig.get().isHorizontal;
        // Past the middle of the screen, column rows align their icons to the right edge. In row
        // mode, yPercent past the middle moves the counts above the icons.
        boolean isRightSide = ModConfig.get().xPercent > 0.5f;
        boolean isBottomSide = ModConfig.get().yPercent > 0.5f;

        class_4587 matrices = getMatricesSafe(drawContext);
        // Near-1 scales skip the push and pop entirely. With no matrix stack available, the HUD is
        // drawn unscaled even though hudW and hudH were clamped as if scaled.
        boolean doScale = Math.abs(scale - 1.0f) > 0.01f && matrices != null;

        // Scale around the HUD's top-left corner
        if (doScale) {
            matrices.method_22903();
            matrices.method_46416(startX, startY, 0);
            matrices.method_22905(scale, scale, 1f);
            // With scale 2 and startX 100, a point drawn at x 108 lands at 100 + 8 * 2 = 116, so
            // the corner stays put while the content grows.
            matrices.method_46416(-startX, -startY, 0);
        }

        if (!isHorizontal) {
            int currentY = startY;
            for (TrackedEntry entry : TRACKED_ENTRIES) {
                // This filter, and the count filter below, must match getUnscaledHudWidth and
                // getUnscaledHudHeight, or rows would spill past the clamped box.
                boolean enabled = ModConfig.get().isItemEnabled(entry.id);
                if (!enabled) continue;

                int count = getItemCount(client.field_1724, entry);
                // In editor mode, entries with a count of 0 still get a row, so every enabled
                // entry can be seen while positioning.
                if (!isEditorMode && count <= 0) continue;

                int iconX, textX;
                String countStr = String.valueOf(count);
                class_2561 textObject = class_2561.method_43470(countStr).method_27692(class_124.field_1067);
                int textWidth = textRenderer.method_27525(textObject);

                if (isRightSide) {
                    // Icon hugs the right edge and the count sits 4 pixels to its left. Example:
                    // startX 100, unscaledW 40, text width 12 gives iconX 124 and textX 108.
                    iconX = startX + unscaledW - 16;
                    textX = iconX - textWidth - 4;
                } else {
                    iconX = startX;
                    // 20 is the 16-pixel icon plus a 4-pixel gap. It matches the 20 + text + 4
                    // width formula used by the size helpers.
                    textX = startX + 20;
                }

                int textColor = getItemTextColor(entry.id, count);

                drawItemSafe(drawContext, entry.displayStack, iconX, currentY);
                // Text is offset 4 pixels down so it sits level with the middle of the 16-pixel
                // icon row.
                drawTextWithShadowSafe(drawContext, textRenderer, countStr, textX, currentY + 4, textColor);

                // Rows step by 18, the same per-row height getUnscaledHudHeight multiplies by.
                currentY += 18;
            }
        } else {
            int currentX = startX;
            int activeIndex = 0;
            for (TrackedEntry entry : TRACKED_ENTRIES) {
                boolean enabled = ModConfig.get().isItemEnabled(entry.id);
                if (!enabled) continue;

                int count = getItemCount(client.field_1724, entry);
                if (!isEditorMode && count <= 0) continue;

                // A 3-pixel gap goes before every slot after the first. getUnscaledHudWidth adds
                // it the same way, so the summed width equals the drawn width.
                if (activeIndex > 0) {
                    currentX += 3;
                }

                // Each slot is as wide as its own count text, at least 16, plus 2. Slots in the
                // row can therefore differ in width.
                int slotWidth = getItemSlotWidth(client, entry, isEditorMode);

                String countStr = String.valueOf(count);
                class_2561 textObject = class_2561.method_43470(countStr).method_27692(class_124.field_1067);
                int textWidth = textRenderer.method_27525(textObject);

                // Icon and text are centered in the slot independently. Example: slot width 20 and
                // text width 18 put the icon 2 pixels in and the text 1 pixel in.
                int iconX = currentX + (slotWidth - 16) / 2;
                int textX = currentX + (slotWidth - textWidth) / 2;
                int textY, iconY;

                // Near the bottom edge the count goes above the icon, otherwise below it
                if (isBottomSide) {
                    textY = startY;
                    iconY = startY + 10;
                } else {
                    iconY = startY;
                    // Either ordering stays within the fixed 26-pixel height that
                    // getUnscaledHudHeight returns for the row layout.
                    textY = startY + 10 + 7;
                }

                int textColor = getItemTextColor(entry.id, count);

                drawItemSafe(drawContext, entry.displayStack, iconX, iconY);
                drawTextWithShadowSafe(drawContext, textRenderer, countStr, textX, textY, textColor);

                currentX += slotWidth;
                activeIndex++;
            }
        }

        // Pops only when the push above ran, keeping the matrix stack balanced for later
        // renderers.
        if (doScale) {
            matrices.method_22909();
        }
    }

    /**
     * Returns the context's matrix stack, or null when the context is null or no lookup works.
     * Every caller treats null as "draw without transforms".
     */
    public static class_4587 getMatricesSafe(class_332 context) {
        if (context == null) {
            return null;
        }
        try {
            return context.method_51448();
        } catch (Throwable t) {
            // Fall back to any no-arg method returning a matrix stack
            try {
                // Takes the first public no-argument method whose return type is class_4587 or a
                // subtype. Which one is found first depends on the order getMethods reports.
                for (Method m : class_332.class.getMethods()) {
                    if (class_4587.class.isAssignableFrom(m.getReturnType()) && m.getParameterCount() == 0) {
                        m.setAccessible(true);
                        return (class_4587) m.invoke(context);
                    }
                }
            } catch (Throwable ignored) {}
        }
        return null;
    }

    /**
     * Low counts get 0xFFFF5555 and higher counts get TEXT_COLOR_BRIGHT_GREEN, with thresholds by
     * id. Totem: 3 gives 0xFFFF5555 and 4 gives green. Potion-like ids: 2 and 3. Any other id: 16
     * and 17.
     */
    public static int getItemTextColor(String id, int count) {
        if ("totem".equals(id)) {
            if (count <= 3) return 0xFFFF5555;
            return TEXT_COLOR_BRIGHT_GREEN;
        }

        // Matched by substring, so every splash entry id falls here. A null id skips this and the
        // totem test, landing on the general 16 threshold.
        if (id != null && (id.contains("potion") || id.contains("swiftness") || id.contains("strength") || id.contains("healing"))) {
            if (count <= 2) return 0xFFFF5555;
            return TEXT_COLOR_BRIGHT_GREEN;
        }

        if (count <= 16) {
            return 0xFFFF5555;
        } else {
            return TEXT_COLOR_BRIGHT_GREEN;
        }
    }

    /**
     * With no player, it returns getPreviewCount instead of reading an inventory. Otherwise it
     * sums method_7947 over every slot whose stack matches the entry's id.
     */
    public static int getItemCount(class_1657 player, TrackedEntry entry) {
        if (player == null) {
            return getPreviewCount(entry.id);
        }
        class_1661 inv = player.method_31548();
        int count = 0;
        // Walks each slot index from 0 to method_5439() minus one and re-runs the id chain for
        // every non-empty slot. Split stacks add up, so two slots of 64 and 16 give 80.
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_7960()) continue;

            // Each plain branch tests the slot against the same class_1802 constant the entry's
            // display stack was built from.
            if ("totem".equals(entry.id)) {
                if (stack.method_31574(class_1802.field_8288)) {
                    count += stack.method_7947();
                }
            } else if ("golden_apple".equals(entry.id)) {
                if (stack.method_31574(class_1802.field_8463)) {
                    count += stack.method_7947();
                }
            } else if ("enchanted_golden_apple".equals(entry.id)) {
                if (stack.method_31574(class_1802.field_8367)) {
                    count += stack.method_7947();
                }
            } else if ("end_crystal".equals(entry.id)) {
                if (stack.method_31574(class_1802.field_8301)) {
                    count += stack.method_7947();
                }
            } else if ("respawn_anchor".equals(entry.id)) {
                if (stack.method_31574(class_1802.field_23141)) {
                    count += stack.method_7947();
                }
            } else if ("glowstone".equals(entry.id)) {
                if (stack.method_31574(class_1802.field_8801)) {
                    count += stack.method_7947();
                }
            } else if ("swiftness_potion".equals(entry.id) || "splash_swiftness_potion".equals(entry.id)) {
                if (isSplashSwiftnessPotion(stack)) {
                    count += stack.method_7947();
                }
            } else if ("strength_potion".equals(entry.id) || "splash_strength_potion".equals(entry.id)) {
                if (isSplashStrengthPotion(stack)) {
                    count += stack.method_7947();
                }
            } else if ("splash_healing_potion".equals(entry.id)) {
                if (isSplashHealingPotion(stack)) {
                    count += stack.method_7947();
                }
            } else if ("experience_bottle".equals(entry.id)) {
                if (stack.method_31574(class_1802.field_8287)) {
                    count += stack.method_7947();
                }
            } else if ("wind_charge".equals(entry.id)) {
                if (stack.method_31574(class_1802.field_49098)) {
                    count += stack.method_7947();
                }
            } else if ("breeze_rod".equals(entry.id)) {
                if (stack.method_31574(class_1802.field_49821)) {
                    count += stack.method_7947();
                }
            } else if ("ender_pearl".equals(entry.id)) {
                if (stack.method_31574(class_1802.field_8634)) {
                    count += stack.method_7947();
                }
            }
        }
        // An id that matches no branch never adds anything, so it counts as 0.
        return count;
    }

    /**
     * Fixed numbers used when there is no player. Totem at 1 and ender_pearl at 16 fall in the
     * 0xFFFF5555 band of getItemTextColor, while golden_apple at 48 falls in the green band.
     */
    private static int getPreviewCount(String id) {
        if ("totem".equals(id)) return 1;
        if ("golden_apple".equals(id)) return 48;
        if ("enchanted_golden_apple".equals(id)) return 64;
        if ("end_crystal".equals(id)) return 209;
        // A 0 here still draws in editor mode, because renderHudEx skips the count filter there.
        // The live HUD hides these rows.
        if ("respawn_anchor".equals(id)) return 0;
        if ("glowstone".equals(id)) return 0;
        if ("splash_swiftness_potion".equals(id) || "swiftness_potion".equals(id)) return 2;
        if ("splash_strength_potion".equals(id) || "strength_potion".equals(id)) return 4;
        if ("splash_healing_potion".equals(id)) return 2;
        if ("experience_bottle".equals(id)) return 513;
        if ("wind_charge".equals(id)) return 62;
        if ("breeze_rod".equals(id)) return 64;
        if ("ender_pearl".equals(id)) return 16;
        // Ids not listed preview as 1 rather than 0.
        return 1;
    }

    /**
     * Returns true only for non-empty class_1802.field_8436 stacks whose potion data, name or key
     * points to the speed effect. Each later check is a fallback tried when the earlier ones don't
     * match.
     */
    private static boolean isSplashSwiftnessPotion(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        // Non-splash items are rejected here, so items without field_8436 never count toward the
        // swiftness entry.
        if (!stack.method_31574(class_1802.field_8436)) return false;

        try {
            // Any throw anywhere in this block abandons the rest of the contents checks and moves
            // on to the name check.
            class_1844 contents = stack.method_57824(class_9334.field_49651);
            if (contents != null) {
                String cStr = contents.toString().toLowerCase();
                if (cStr.contains("swiftness") || cStr.contains("speed")) return true;

                // First the effects listed directly on the contents, then the effects of the
                // referenced potion held in comp_2378, when present.
                for (class_1293 effect : contents.method_57397()) {
                    if (isSpeedEffect(effect)) return true;
                }

                if (contents.comp_2378().isPresent()) {
                    class_1842 p = contents.comp_2378().get().comp_349();
                    for (class_1293 effect : p.method_8049()) {
                        if (isSpeedEffect(effect)) return true;
                    }
                    String pStr = contents.comp_2378().get().toString().toLowerCase();
                    if (pStr.contains("swiftness") || pStr.contains("speed")) return true;
                }
            }
        } catch (Throwable ignored) {}

        try {
            // Reads the stack's display name lowercased, so the match follows whatever text
            // method_7964 yields for this stack.
            String name = stack.method_7964().getString().toLowerCase();
            if (name.contains("swiftness") || name.contains("speed")) return true;
        } catch (Throwable ignored) {}

        try {
            // Last fallback. getTranslationKeySafe gives the item key, or the name when the key
            // lookup fails.
            String key = getTranslationKeySafe(stack).toLowerCase();
            if (key.contains("swiftness") || key.contains("speed")) return true;
        } catch (Throwable ignored) {}

        return false;
    }

    /**
     * Same staged checks as isSplashSwiftnessPotion, but matching the strength effect and the
     * substring "strength". No potency is checked, so any strength splash counts toward the
     * "Strength II" entry.
     */
    private static boolean isSplashStrengthPotion(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        if (!stack.method_31574(class_1802.field_8436)) return false;

        try {
            class_1844 contents = stack.method_57824(class_9334.field_49651);
            if (contents != null) {
                String cStr = contents.toString().toLowerCase();
                if (cStr.contains("strength")) return true;

                for (class_1293 effect : contents.method_57397()) {
                    if (isStrengthEffect(effect)) return true;
                }

                if (contents.comp_2378().isPresent()) {
                    class_1842 p = contents.comp_2378().get().comp_349();
                    for (class_1293 effect : p.method_8049()) {
                        if (isStrengthEffect(effect)) return true;
                    }
                    String pStr = contents.comp_2378().get().toString().toLowerCase();
                    if (pStr.contains("strength")) return true;
                }
            }
        } catch (Throwable ignored) {}

        try {
            String name = stack.method_7964().getString().toLowerCase();
            if (name.contains("strength")) return true;
        } catch (Throwable ignored) {}

        try {
            String key = getTranslationKeySafe(stack).toLowerCase();
            if (key.contains("strength")) return true;
        } catch (Throwable ignored) {}

        return false;
    }

    /**
     * Same staged checks again, for the healing effect. The substring "health" also matches
     * "instant_health", so either word in the contents string qualifies.
     */
    private static boolean isSplashHealingPotion(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        if (!stack.method_31574(class_1802.field_8436)) return false;

        try {
            class_1844 contents = stack.method_57824(class_9334.field_49651);
            if (contents != null) {
                String cStr = contents.toString().toLowerCase();
                if (cStr.contains("healing") || cStr.contains("health") || cStr.contains("instant_health")) return true;

                for (class_1293 effect : contents.method_57397()) {
                    if (isHealingEffect(effect)) return true;
                }

                if (contents.comp_2378().isPresent()) {
                    class_1842 p = contents.comp_2378().get().comp_349();
                    for (class_1293 effect : p.method_8049()) {
                        if (isHealingEffect(effect)) return true;
                    }
                    String pStr = contents.comp_2378().get().toString().toLowerCase();
                    if (pStr.contains("healing") || pStr.contains("health") || pStr.contains("instant_health")) return true;
                }
            }
        } catch (Throwable ignored) {}

        try {
            String name = stack.method_7964().getString().toLowerCase();
            if (name.contains("healing") || name.contains("health")) return true;
        } catch (Throwable ignored) {}

        try {
            String key = getTranslationKeySafe(stack).toLowerCase();
            if (key.contains("healing") || key.contains("health")) return true;
        } catch (Throwable ignored) {}

        return false;
    }

    /**
     * Tries identity, then equals, then identity of the underlying comp_349 values against
     * class_1294.field_5904. If all fail, it falls back to a substring test on the holder's text.
     */
    private static boolean isSpeedEffect(class_1293 effect) {
        if (effect == null) return false;
        try {
            if (effect.method_5579() == class_1294.field_5904 || effect.method_5579().equals(class_1294.field_5904)) return true;
            // Compares the resolved values, so two different holder objects for the same effect
            // still match.
            if (effect.method_5579().comp_349() == class_1294.field_5904.comp_349()) return true;
        } catch (Throwable ignored) {}
        try {
            // Runs even after a throw in the block above, since each block has its own catch.
            String str = effect.method_5579().toString().toLowerCase();
            if (str.contains("speed") || str.contains("swiftness")) return true;
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * Same three comparisons as isSpeedEffect, against class_1294.field_5910, with "strength" as
     * the text fallback.
     */
    private static boolean isStrengthEffect(class_1293 effect) {
        if (effect == null) return false;
        try {
            if (effect.method_5579() == class_1294.field_5910 || effect.method_5579().equals(class_1294.field_5910)) return true;
            if (effect.method_5579().comp_349() == class_1294.field_5910.comp_349()) return true;
        } catch (Throwable ignored) {}
        try {
            String str = effect.method_5579().toString().toLowerCase();
            if (str.contains("strength")) return true;
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * Same pattern against class_1294.field_5915, with three healing-related substrings as the
     * text fallback.
     */
    private static boolean isHealingEffect(class_1293 effect) {
        if (effect == null) return false;
        try {
            if (effect.method_5579() == class_1294.field_5915 || effect.method_5579().equals(class_1294.field_5915)) return true;
            if (effect.method_5579().comp_349() == class_1294.field_5915.comp_349()) return true;
        } catch (Throwable ignored) {}
        try {
            String str = effect.method_5579().toString().toLowerCase();
            if (str.contains("instant_health") || str.contains("healing") || str.contains("health")) return true;
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * True for three class_1802 constants, or for any item whose key contains "potion". The key
     * check runs even if the constant checks throw.
     */
    private static boolean isPotionItem(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        try {
            if (stack.method_31574(class_1802.field_8574) || stack.method_31574(class_1802.field_8436) || stack.method_31574(class_1802.field_8150)) return true;
        } catch (Throwable ignored) {}
        try {
            String key = stack.method_7909().method_7876().toLowerCase();
            if (key.contains("potion")) return true;
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * Returns the item's key, then the display name if that throws, then "" when both fail or the
     * stack is empty or null.
     */
    private static String getTranslationKeySafe(class_1799 stack) {
        if (stack == null || stack.method_7960()) return "";
        try {
            return stack.method_7909().method_7876();
        } catch (Throwable ignored) {}
        try {
            return stack.method_7964().getString();
        } catch (Throwable ignored) {}
        return "";
    }

    /**
     * Looks for targetEffect among both the direct and the potion-derived effects, comparing by
     * identity or equals. Only the speed and strength constants have a text fallback; any other
     * effect relies on the contents alone.
     */
    private static boolean containsEffect(class_1799 stack, class_6880<class_1291> targetEffect) {
        try {
            class_1844 contents = stack.method_57824(class_9334.field_49651);
            if (contents != null) {
                for (class_1293 effect : contents.method_57397()) {
                    if (effect.method_5579() == targetEffect || effect.method_5579().equals(targetEffect)) return true;
                }
                if (contents.comp_2378().isPresent()) {
                    class_1842 p = contents.comp_2378().get().comp_349();
                    for (class_1293 effect : p.method_8049()) {
                        if (effect.method_5579() == targetEffect || effect.method_5579().equals(targetEffect)) return true;
                    }
                }
            }
        } catch (Throwable ignored) {}
        try {
            String key = getTranslationKeySafe(stack).toLowerCase();
            if (targetEffect == class_1294.field_5904 && (key.contains("swiftness") || key.contains("speed"))) return true;
            if (targetEffect == class_1294.field_5910 && key.contains("strength")) return true;
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * Draws count text with a 1-pixel outline, trying up to four drawing routes and stopping at
     * the first that does not throw. Null or empty text draws nothing.
     */
    public static void drawTextWithShadowSafe(class_332 context, class_327 textRenderer, String textStr, int x, int y, int color) {
        if (context == null || textRenderer == null || textStr == null || textStr.isEmpty()) return;

        // Colors without alpha would be invisible
        if ((color & 0xFF000000) == 0) {
            // For example, 0x55FF55 becomes 0xFF55FF55. Colors that already carry any alpha bits
            // are left as they are.
            color |= 0xFF000000;
        }

        class_4587 matrices = getMatricesSafe(context);
        // pushed records whether a push happened, so each exit path below pops exactly once.
        boolean pushed = false;

        // Lift the text above rendered item icons
        if (matrices != null) {
            matrices.method_22903();
            matrices.method_46416(0, 0, 300);
            pushed = true;
        }

        class_2561 textObject = class_2561.method_43470(textStr).method_27692(class_124.field_1067);

        // Black outline
        try {
            // The four offset copies are drawn before the colored text, so the final draw at x, y
            // covers their centers and leaves only the edges showing.
            context.method_51433(textRenderer, textStr, x + 1, y, 0xFF000000, false);
            context.method_51433(textRenderer, textStr, x - 1, y, 0xFF000000, false);
            context.method_51433(textRenderer, textStr, x, y + 1, 0xFF000000, false);
            context.method_51433(textRenderer, textStr, x, y - 1, 0xFF000000, false);
        } catch (Throwable ignored) {}

        try {
            // The styled textObject gets the shadow flag. Each successful path pops before
            // returning, so the single pop at the end only runs when every attempt failed.
            context.method_51439(textRenderer, textObject, x, y, color, true);
            if (pushed) matrices.method_22909();
            return;
        } catch (Throwable ignored) {
        }

        try {
            context.method_51433(textRenderer, textStr, x, y, color, true);
            if (pushed) matrices.method_22909();
            return;
        } catch (Throwable ignored) {
        }

        try {
            context.method_27535(textRenderer, textObject, x, y, color);
            if (pushed) matrices.method_22909();
            return;
        } catch (Throwable ignored) {
        }

        // Last resort: any draw method taking (renderer, text, x, y, color[, shadow])
        for (Method m : class_332.class.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            // Keeps public methods whose first parameter is the renderer and whose third is an
            // int. Six parameters are taken to end in the shadow flag, and five are called without
            // it.
            if (p.length >= 5 && p[0] == class_327.class && (p[2] == int.class || p[2] == Integer.class)) {
                try {
                    m.setAccessible(true);
                    // String parameters get the plain text. Any other second parameter type gets
                    // the styled text object, and a mismatch just throws into the catch.
                    Object argText = p[1] == String.class ? textStr : textObject;

                    if (p.length == 6) {
                        m.invoke(context, textRenderer, argText, x, y, color, true);
                        if (pushed) matrices.method_22909();
                        return;
                    } else if (p.length == 5) {
                        m.invoke(context, textRenderer, argText, x, y, color);
                        if (pushed) matrices.method_22909();
                        return;
                    }
                } catch (Exception ignored) {}
            }
        }

        // Reached only when no route drew anything, so the earlier push is still undone.
        if (pushed) matrices.method_22909();
    }

    /**
     * Centers by measured width. Example: width 21 at centerX 100 gives x = 100 - 10 = 90, since
     * integer division drops the half pixel.
     */
    public static void drawCenteredTextWithShadowSafe(class_332 context, class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        int width = textRenderer.method_27525(text);
        int x = centerX - width / 2;
        drawTextWithShadowSafe(context, textRenderer, text.getString(), x, y, color);
    }

    /**
     * Draws a 1-pixel rectangle outline and forces opaque alpha as drawTextWithShadowSafe does.
     */
    public static void drawBorderSafe(class_332 context, int x, int y, int width, int height, int color) {
        if ((color & 0xFF000000) == 0) {
            color |= 0xFF000000;
        }
        try {
            // Top and bottom rows span the full width. The side columns run only between them, so
            // no corner pixel is filled twice. For a 10 by 5 box at 0,0, the sides cover y 1 to 4.
            context.method_25294(x, y, x + width, y + 1, color);
            context.method_25294(x, y + height - 1, x + width, y + height, color);
            context.method_25294(x, y + 1, x + 1, y + height - 1, color);
            context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
        } catch (Throwable ignored) {}
    }

    /**
     * Draws nothing for a null or empty stack. The class_1802.field_8255 item is replaced by
     * drawShieldIconFallback when there is no player, or when both item draw calls throw.
     */
    public static void drawItemSafe(class_332 context, class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;

        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 == null && stack.method_31574(class_1802.field_8255)) {
            drawShieldIconFallback(context, x, y);
            return;
        }

        try {
            // method_51427 is tried first and method_51445 second. Any other item whose draws both
            // throw is simply not drawn.
            context.method_51427(stack, x, y);
            return;
        } catch (Throwable t1) {
        }

        try {
            context.method_51445(stack, x, y);
            return;
        } catch (Throwable t2) {
        }

        if (stack.method_31574(class_1802.field_8255)) {
            drawShieldIconFallback(context, x, y);
        }
    }

    /**
     * Paints a fixed 16 by 16 shape at x, y from filled rectangles. Later fills cover earlier
     * ones, so the 0xFF373737 outer layer is laid down first and the lighter centre last.
     */
    public static void drawShieldIconFallback(class_332 context, int x, int y) {
        if (context == null) return;
        try {
            context.method_25294(x + 2, y + 1, x + 14, y + 2, 0xFF373737);
            context.method_25294(x + 1, y + 2, x + 15, y + 10, 0xFF373737);
            context.method_25294(x + 2, y + 10, x + 14, y + 13, 0xFF373737);
            context.method_25294(x + 4, y + 13, x + 12, y + 15, 0xFF373737);
            context.method_25294(x + 7, y + 15, x + 9, y + 16, 0xFF373737);

            context.method_25294(x + 3, y + 2, x + 13, y + 9, 0xFF8B5A2B);
            context.method_25294(x + 3, y + 9, x + 13, y + 11, 0xFF8B5A2B);
            context.method_25294(x + 5, y + 11, x + 11, y + 13, 0xFF8B5A2B);
            context.method_25294(x + 7, y + 13, x + 9, y + 14, 0xFF8B5A2B);

            context.method_25294(x + 6, y + 5, x + 10, y + 9, 0xFFCCCCCC);
            context.method_25294(x + 7, y + 6, x + 9, y + 8, 0xFFFFFFFF);
        } catch (Throwable ignored) {}
    }

    /**
     * Width of one entry's slot from its own count text. Column: 20 + max(16, text) + 4, so text
     * 18 gives 42. Row: max(16, text) + 2, where a missing renderer assumes text 12 and gives 18.
     */
    public static int getItemSlotWidth(class_310 client, TrackedEntry entry, boolean isEditorMode) {
        if (!ModConfig.get().isHorizontal) {
            int maxTextWidth = 16;
            if (client != null && client.field_1772 != null) {
                int count = getItemCount(client.field_1724, entry);
                class_2561 text = class_2561.method_43470(String.valueOf(count)).method_27692(class_124.field_1067);
                maxTextWidth = Math.max(maxTextWidth, client.field_1772.method_27525(text));
            }
            return 20 + maxTextWidth + 4;
        } else {
            int textWidth = 12;
            if (client != null && client.field_1772 != null) {
                int count = getItemCount(client.field_1724, entry);
                class_2561 text = class_2561.method_43470(String.valueOf(count)).method_27692(class_124.field_1067);
                textWidth = client.field_1772.method_27525(text);
            }
            int contentWidth = Math.max(16, textWidth);
            return contentWidth + 2;
        }
    }

    /**
     * Column mode returns one width for all rows, taken from the widest visible count, with at
     * least 40 = 20 + 16 + 4. Row mode sums the visible slot widths.
     */
    public static int getUnscaledHudWidth(class_310 client, boolean isEditorMode) {
        // Sizes come from the live player's counts, as drawn, and from the preview counts when
        // there is no player.
        class_1657 player = client != null ? client.field_1724 : null;
        if (!ModConfig.get().isHorizontal) {
            int maxTextWidth = 16;
            if (client != null && client.field_1772 != null) {
                for (TrackedEntry entry : TRACKED_ENTRIES) {
                    if (!ModConfig.get().isItemEnabled(entry.id)) continue;
                    int count = getItemCount(player, entry);
                    if (isEditorMode || count > 0) {
                        class_2561 text = class_2561.method_43470(String.valueOf(count)).method_27692(class_124.field_1067);
                        int width = client.field_1772.method_27525(text);
                        if (width > maxTextWidth) maxTextWidth = width;
                    }
                }
            }
            return 20 + maxTextWidth + 4;
        } else {
            // Mirrors the row loop in renderHudEx. Example: slots of 18, 18 and 20 give 18 + 3 +
            // 18 + 3 + 20 = 62. With nothing visible, it returns the 16 floor.
            int totalWidth = 0;
            int count = 0;
            for (TrackedEntry entry : TRACKED_ENTRIES) {
                boolean enabled = ModConfig.get().isItemEnabled(entry.id);
                if (!enabled) continue;
                int itemCount = getItemCount(player, entry);
                if (isEditorMode || itemCount > 0) {
                    if (count > 0) {
                        totalWidth += 3;
                    }
                    totalWidth += getItemSlotWidth(client, entry, isEditorMode);
                    count++;
                }
            }
            return Math.max(16, totalWidth);
        }
    }

    public static int getHudWidth(class_310 client) {
        return getHudWidth(client, false);
    }

    /**
     * Scaled size as drawn. Example: unscaled 62 at itemHudScale 1.5 rounds to 93.
     */
    public static int getHudWidth(class_310 client, boolean isEditorMode) {
        return Math.round(getUnscaledHudWidth(client, isEditorMode) * ModConfig.get().itemHudScale);
    }

    /**
     * Row mode is a fixed 26, matching the icon and text offsets in renderHudEx. Column mode is 18
     * per visible entry, so 5 entries give 90.
     */
    public static int getUnscaledHudHeight(class_310 client, boolean isEditorMode) {
        if (ModConfig.get().isHorizontal) {
            return 26;
        }
        // Editor mode counts every enabled entry whatever its count, so passing no player there
        // changes nothing but the count lookups.
        class_1657 player = (client != null && !isEditorMode) ? client.field_1724 : null;
        int activeCount = 0;
        for (TrackedEntry entry : TRACKED_ENTRIES) {
            if (!ModConfig.get().isItemEnabled(entry.id)) continue;
            int count = getItemCount(player, entry);
            if (isEditorMode || count > 0) {
                activeCount++;
            }
        }
        // Never below one row, so an empty column still has an 18-pixel box to clamp and drag.
        return Math.max(18, activeCount * 18);
    }

    public static int getUnscaledHudHeight(boolean isEditorMode) {
        return getUnscaledHudHeight(class_310.method_1551(), isEditorMode);
    }

    public static int getHudHeight() {
        return getHudHeight(false);
    }

    /**
     * Uses the current client instance and rounds like getHudWidth, so both sides scale the same
     * way.
     */
    public static int getHudHeight(boolean isEditorMode) {
        return Math.round(getUnscaledHudHeight(isEditorMode) * ModConfig.get().itemHudScale);
    }
}
