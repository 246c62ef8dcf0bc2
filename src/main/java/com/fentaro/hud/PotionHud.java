/*
 * Draws an overlay of active status effects, with each effect's level as a Roman numeral and its
 * remaining time colored by how much is left. onHudRender decides whether to draw at all.
 * renderHudEx then places the block from percent settings, may scale it about its top-left corner,
 * and lays out 24-pixel slots either downward or right to left. The renderer and the size helpers
 * each rebuild the entry list through getActivePotionEntries, so width, height and content follow
 * the same config filters. In editor mode, placeholder entries appear when no effects are active.
 */
package com.fentaro.hud;

import com.fentaro.config.ModConfig;
import com.fentaro.config.ModConfigScreen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

public class PotionHud {

    /**
     * Snapshot of one effect row; levelStr may be empty, which the renderer treats as having no
     * level line, and effectInstance is null for editor placeholders.
     */
    public static class PotionHudEntry {
        public final String name;
        public final String levelStr;
        public final String durationStr;
        public final int durationSeconds;
        public final class_1293 effectInstance;

        public PotionHudEntry(String name, String levelStr, String durationStr, int durationSeconds, class_1293 effectInstance) {
            this.name = name;
            this.levelStr = levelStr;
            this.durationStr = durationStr;
            this.durationSeconds = durationSeconds;
            this.effectInstance = effectInstance;
        }
    }

    /**
     * Per-frame entry point: nothing is drawn while field_1724 is null, while
     * field_1690.field_1842 is set, when the global or potion HUD switch is off, or while a
     * HudEditorScreen or ModConfigScreen is open.
     */
    public static void onHudRender(class_332 drawContext, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690.field_1842) return;
        if (!ModConfig.get().enabled || !ModConfig.get().showPotionHud) return;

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
     * Shared renderer; editor mode skips the field_1724 check so placeholder entries can still be
     * drawn without a player.
     */
    public static void renderHudEx(class_332 drawContext, class_310 client, boolean isEditorMode) {
        if (client == null) return;
        if (!isEditorMode && client.field_1724 == null) return;

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        float scale = ModConfig.get().potionHudScale;

        int unscaledW = getUnscaledHudWidth(client, isEditorMode);
        int unscaledH = getUnscaledHudHeight(client, isEditorMode);
        // The scaled size is used only to keep the block on screen, e.g. 74 x 33 at scale 1.5
        // gives 111 x 50, since 49.5 rounds up.
        int hudW = Math.round(unscaledW * scale);
        int hudH = Math.round(unscaledH * scale);

        int startX;
        // An X of 0.95 or more snaps flush to the right edge; otherwise the percent spans the free
        // width, e.g. 0.5 of (480 - 24) gives 228, and the result is clamped to [0, screenWidth -
        // hudW].
        if (ModConfig.get().potionXPercent >= 0.95f) {
            startX = screenWidth - hudW;
        } else {
            startX = Math.max(0, Math.min(screenWidth - hudW, Math.round(ModConfig.get().potionXPercent * (screenWidth - hudW))));
        }

        int startY;
        // A Y of 0.02 or less snaps to 1 rather than 0; other values are mapped and clamped the
        // same way as X.
        if (ModConfig.get().potionYPercent <= 0.02f) {
            startY = 1;
        } else {
            startY = Math.max(0, Math.min(screenHeight - hudH, Math.round(ModConfig.get().potionYPercent * (screenHeight - hudH))));
        }

        class_327 textRenderer = client.field_1772;
        boolean isHorizontal = ModConfig.get().isPotionHorizontal;
        List<PotionHudEntry> activeEntries = getActivePotionEntries(client, isEditorMode);

        // Returning here, before the matrix is changed, leaves nothing to restore.
        if (activeEntries.isEmpty()) return;

        class_4587 matrices = ItemTrackerHud.getMatricesSafe(drawContext);
        // Scaling is skipped for scales within 0.01 of 1 or when no matrix stack is available, and
        // text is then drawn at unscaled coordinates.
        boolean doScale = Math.abs(scale - 1.0f) > 0.01f && matrices != null;

        if (doScale) {
            matrices.method_22903();
            // Translating to the corner, scaling, then translating back anchors the scale at
            // (startX, startY), so the coordinates below stay in unscaled units.
            matrices.method_46416(startX, startY, 0.0f);
            matrices.method_22905(scale, scale, 1.0f);
            matrices.method_46416(-startX, -startY, 0.0f);
        }

        boolean showLevel = ModConfig.get().showPotionAmplifier;
        boolean showTime = ModConfig.get().showPotionDuration;

        if (!isHorizontal) {
            // Vertical
            int stepY = 26;
            for (int i = 0; i < activeEntries.size(); i++) {
                PotionHudEntry entry = activeEntries.get(i);
                int currentY = startY + i * stepY;

                String levelText = entry.levelStr;
                String timeText = entry.durationStr;
                int levelColor = 0xFFFFFF55;
                int durationColor = getDurationColor(entry.durationSeconds);

                boolean hasLevel = showLevel && !levelText.isEmpty();
                boolean hasTime = showTime && !timeText.isEmpty();

                // A row with nothing to show keeps its slot, so later rows do not move up.
                if (!hasLevel && !hasTime) continue;

                // Without a text renderer, fixed widths of 8 and 18 are used for centering.
                int levelW = (textRenderer != null) ? textRenderer.method_1727(levelText) : 8;
                int timeW = (textRenderer != null) ? textRenderer.method_1727(timeText) : 18;

                // Centers text in the 24-pixel slot, e.g. a 10-pixel-wide level is offset by 7;
                // text wider than 24 gets a negative offset and overhangs to the left.
                int levelX = startX + (24 - levelW) / 2;
                int timeX = startX + (24 - timeW) / 2;

                // With both lines shown, the level goes at the top and the time 10 pixels below
                // it, so both fit the 24-pixel slot; a single line is centred at +7.
                if (hasLevel && hasTime) {
                    ItemTrackerHud.drawTextWithShadowSafe(drawContext, textRenderer, levelText, levelX, currentY + 2, levelColor);
                    ItemTrackerHud.drawTextWithShadowSafe(drawContext, textRenderer, timeText, timeX, currentY + 12, durationColor);
                } else if (hasLevel) {
                    ItemTrackerHud.drawTextWithShadowSafe(drawContext, textRenderer, levelText, levelX, currentY + 7, levelColor);
                } else if (hasTime) {
                    ItemTrackerHud.drawTextWithShadowSafe(drawContext, textRenderer, timeText, timeX, currentY + 7, durationColor);
                }
            }
        } else {
            // Horizontal
            // Drawn inside the scaled matrix, so the first slot sits at the unscaled width's end.
            int firstSlotX = startX + unscaledW - 24;
            for (int i = 0; i < activeEntries.size(); i++) {
                PotionHudEntry entry = activeEntries.get(i);
                // Slots step left by 25, so with three entries (unscaledW 74) they sit at startX +
                // 50, + 25 and + 0, with the first entry rightmost.
                int currentX = firstSlotX - i * 25;

                String levelText = entry.levelStr;
                String timeText = entry.durationStr;
                int levelColor = 0xFFFFFF55;
                int durationColor = getDurationColor(entry.durationSeconds);

                boolean hasLevel = showLevel && !levelText.isEmpty();
                boolean hasTime = showTime && !timeText.isEmpty();

                if (!hasLevel && !hasTime) continue;

                int levelW = (textRenderer != null) ? textRenderer.method_1727(levelText) : 8;
                int timeW = (textRenderer != null) ? textRenderer.method_1727(timeText) : 18;

                int levelX = currentX + (24 - levelW) / 2;
                int timeX = currentX + (24 - timeW) / 2;

                if (hasLevel && hasTime) {
                    ItemTrackerHud.drawTextWithShadowSafe(drawContext, textRenderer, levelText, levelX, startY + 2, levelColor);
                    // The time sits 23 pixels down, below the slot, which is why
                    // getUnscaledHudHeight reports 33 for the horizontal layout.
                    ItemTrackerHud.drawTextWithShadowSafe(drawContext, textRenderer, timeText, timeX, startY + 23, durationColor);
                } else if (hasLevel) {
                    ItemTrackerHud.drawTextWithShadowSafe(drawContext, textRenderer, levelText, levelX, startY + 7, levelColor);
                } else if (hasTime) {
                    ItemTrackerHud.drawTextWithShadowSafe(drawContext, textRenderer, timeText, timeX, startY + 7, durationColor);
                }
            }
        }

        // Undoes the matrix change only when one was made above, keeping the method_22903 and
        // method_22909 calls paired.
        if (doScale) {
            matrices.method_22909();
        }
    }

    public static List<PotionHudEntry> getActivePotionEntries(class_310 client, boolean isEditorMode) {
        List<PotionHudEntry> list = new ArrayList<>();
        if (client != null && client.field_1724 != null) {
            // A new list is built on every call, and renderHudEx triggers three builds per frame:
            // width, height, then the entries.
            Collection<class_1293> effects = client.field_1724.method_6026();
            for (class_1293 effect : effects) {
                boolean beneficial = isBeneficialEffect(effect);
                // Effects whose category lookup fails count as beneficial, so only
                // showBeneficialPotions filters them.
                if (beneficial && !ModConfig.get().showBeneficialPotions) continue;
                if (!beneficial && !ModConfig.get().showHarmfulPotions) continue;

                int amp = effect.method_5578();
                String levelStr = formatRomanNumeral(amp + 1);

                int ticks = effect.method_5584();
                // Integer division drops partial seconds, e.g. 1819 ticks gives 90, shown as 1:30.
                int totalSec = ticks / 20;
                String timeStr;
                // When method_48559 is true or the ticks exceed 32147, the time shows as **:**,
                // but totalSec is still stored and still picks the color.
                if (effect.method_48559() || ticks > 32147) {
                    timeStr = "**:**";
                } else {
                    int min = totalSec / 60;
                    int sec = totalSec % 60;
                    timeStr = String.format("%d:%02d", min, sec);
                }

                list.add(new PotionHudEntry(
                        effect.method_5579().comp_349().method_5560().getString(),
                        levelStr,
                        timeStr,
                        totalSec,
                        effect
                ));
            }
        }

        // Placeholder entries so the editor has something to position
        if (list.isEmpty() && isEditorMode) {
            // These entries have a null effectInstance; all three durations exceed 30 seconds, so
            // they use the third color tier.
            list.add(new PotionHudEntry("Speed", "II", "1:30", 90, null));
            list.add(new PotionHudEntry("Strength", "II", "0:45", 45, null));
            list.add(new PotionHudEntry("Fire Resistance", "I", "3:00", 180, null));
        }

        return list;
    }

    public static boolean isBeneficialEffect(class_1293 effect) {
        // A null effect and any Throwable from the lookup both yield true.
        if (effect == null) return true;
        try {
            return effect.method_5579().comp_349().method_5573();
        } catch (Throwable e) {
            return true;
        }
    }

    public static String formatRomanNumeral(int number) {
        // Zero or below gives an empty string, which makes the renderer drop the level line.
        if (number <= 0) return "";
        if (number == 1) return "I";
        if (number == 2) return "II";
        if (number == 3) return "III";
        if (number == 4) return "IV";
        if (number == 5) return "V";
        if (number == 6) return "VI";
        if (number == 7) return "VII";
        if (number == 8) return "VIII";
        if (number == 9) return "IX";
        if (number == 10) return "X";
        return String.valueOf(number);
    }

    public static int getDurationColor(int seconds) {
        // Three tiers: up to 10 seconds, 11 to 30 seconds, and above 30 seconds, which uses
        // ItemTrackerHud.TEXT_COLOR_BRIGHT_GREEN.
        if (seconds <= 10) {
            return 0xFFFF5555;
        } else if (seconds <= 30) {
            return 0xFFFFAA00;
        } else {
            return ItemTrackerHud.TEXT_COLOR_BRIGHT_GREEN;
        }
    }

    public static int getUnscaledHudWidth(class_310 client, boolean isEditorMode) {
        List<PotionHudEntry> entries = getActivePotionEntries(client, isEditorMode);
        // An empty list still reports one 24-pixel slot; the horizontal layout adds 25 per extra
        // entry (3 entries give 74), while the vertical layout stays 24 wide.
        if (entries.isEmpty()) return 24;
        if (!ModConfig.get().isPotionHorizontal) return 24;
        return Math.max(24, 24 + (entries.size() - 1) * 25);
    }

    public static int getHudWidth(class_310 client, boolean isEditorMode) {
        // Rounded the same way renderHudEx rounds hudW, so callers get the size the renderer
        // clamps with.
        return Math.round(getUnscaledHudWidth(client, isEditorMode) * ModConfig.get().potionHudScale);
    }

    public static int getUnscaledHudHeight(class_310 client, boolean isEditorMode) {
        List<PotionHudEntry> entries = getActivePotionEntries(client, isEditorMode);
        if (entries.isEmpty()) return 24;
        // The horizontal layout is one row of 33; the vertical layout adds 26 per extra entry with
        // a floor of 33, so 1 entry gives 33 and 3 give 76.
        if (ModConfig.get().isPotionHorizontal) return 33;
        return Math.max(33, 24 + (entries.size() - 1) * 26);
    }

    public static int getHudHeight(class_310 client, boolean isEditorMode) {
        return Math.round(getUnscaledHudHeight(client, isEditorMode) * ModConfig.get().potionHudScale);
    }
}
