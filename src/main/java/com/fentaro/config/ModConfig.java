/*
 * Keeps every HUD setting in one lazily created instance that Gson reads from and writes to an
 * indented JSON file in the Fabric config directory. load fills INSTANCE from disk, or falls back
 * to a fresh default that is written straight back when the file is missing, unreadable or parses
 * to null; get calls load only while nothing is loaded. Each mutator changes one field and then
 * calls save, which clamps positions and scales before writing, so values written by save are
 * always in range.
 */
package com.fentaro.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class initializes, so FabricLoader must already be available by the
     * first use of ModConfig.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("pvp_hud_tracker.json");
    /**
     * Stays null until load or get runs; load replaces it wholesale rather than updating fields.
     */
    private static ModConfig INSTANCE;

    // Item HUD fields
    public boolean showItemHud = true;
    /**
     * Positions are fractions of the screen size, kept within 0 to 1 by clamp, so 0.02 means 2% of
     * the width.
     */
    public float xPercent = 0.02f; // 2% from left
    public float yPercent = 0.35f; // 35% from top
    public boolean isHorizontal = false;
    public float itemHudScale = 1.0f;

    // Durability mode enum
    public enum DurabilityType {
        DAMAGE_LEFT,   // e.g. 160
        PERCENTAGE,    // e.g. 87%
        DAMAGE_TAKEN   // e.g. 29
    }

    // Armor HUD fields
    public boolean showArmorHud = true;
    public float armorXPercent = 0.02f; // 2% from left
    public float armorYPercent = 0.65f; // 65% from top
    public boolean isArmorHorizontal = false;
    public float armorHudScale = 1.0f;
    /**
     * Gson stores this by constant name, and cycleDurabilityType steps through the three values in
     * declaration order.
     */
    public DurabilityType durabilityType = DurabilityType.DAMAGE_LEFT;
    
    // Equipment slot toggles
    public boolean showHelmetSlot = true;
    public boolean showChestplateSlot = true;
    public boolean showLeggingsSlot = true;
    public boolean showBootsSlot = true;
    public boolean showMainhandSlot = true;
    public boolean showOffhandSlot = true;

    // Potion HUD fields
    public boolean showPotionHud = true;
    /**
     * 1.0 puts the anchor at the right edge; clamp leaves it there since it is the upper bound.
     */
    public float potionXPercent = 1.0f; // Top right corner
    public float potionYPercent = 0.0f;
    public boolean isPotionHorizontal = true; // Horizontal by default for top layout
    public float potionHudScale = 1.0f;
    public boolean showPotionDuration = true;
    public boolean showPotionAmplifier = true;
    public boolean showBeneficialPotions = true;
    public boolean showHarmfulPotions = true;

    // Module Selection toggles
    public boolean enabled = true;

    public boolean showTotem = true;
    public boolean showGoldenApple = true;
    public boolean showEnchantedGoldenApple = true;
    public boolean showEndCrystal = true;
    public boolean showRespawnAnchor = true;
    public boolean showGlowstone = true;
    public boolean showSplashSwiftnessPotion = true;
    public boolean showSplashStrengthPotion = true;
    public boolean showSplashHealingPotion = true;
    public boolean showExperienceBottle = true;
    public boolean showWindCharge = true;
    public boolean showBreezeRod = true;
    public boolean showEnderPearl = true;

    /**
     * Triggers a load, and possibly a default write, only on the first call when
     * onInitializeClient has not loaded yet.
     */
    public static ModConfig get() {
        if (INSTANCE == null) {
            load();
        }
        return INSTANCE;
    }

    public static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // Gson returns null for an empty file, which skips this block and falls through to
                // the defaults below.
                INSTANCE = GSON.fromJson(reader, ModConfig.class);
                if (INSTANCE != null) {
                    // Move the potion HUD to the top right if it is still near x≈0.82, y≈0.35
                    if (Math.abs(INSTANCE.potionXPercent - 0.82f) < 0.02f && Math.abs(INSTANCE.potionYPercent - 0.35f) < 0.02f) {
                        INSTANCE.potionXPercent = 0.98f;
                        INSTANCE.potionYPercent = 0.015f;
                        INSTANCE.isPotionHorizontal = true;
                        INSTANCE.save();
                    }
                    // Clamps values that were edited by hand in the file, even when no migration
                    // ran.
                    INSTANCE.clamp();
                    return;
                }
            } catch (Exception e) {
                // Parse and IO errors are only logged, and the defaults below then overwrite the
                // bad file.
                System.err.println("[PvP HUD Tracker] Failed to load config, resetting to default: " + e.getMessage());
            }
        }
        // Saving the defaults right away makes the file exist for the next launch.
        INSTANCE = new ModConfig();
        INSTANCE.save();
    }

    public void save() {
        // Clamping here means callers may set raw values and rely on save to bring them into
        // range.
        clamp();
        try {
            // Creates the config directory if it is absent; any failure is logged and the
            // in-memory values stay as they are.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            System.err.println("[PvP HUD Tracker] Failed to save config: " + e.getMessage());
        }
    }

    public void clamp() {
        xPercent = Math.max(0.0f, Math.min(1.0f, xPercent));
        yPercent = Math.max(0.0f, Math.min(1.0f, yPercent));
        armorXPercent = Math.max(0.0f, Math.min(1.0f, armorXPercent));
        armorYPercent = Math.max(0.0f, Math.min(1.0f, armorYPercent));
        potionXPercent = Math.max(0.0f, Math.min(1.0f, potionXPercent));
        potionYPercent = Math.max(0.0f, Math.min(1.0f, potionYPercent));
        // Nonpositive scales reset to 1.0 before bounding to 0.5–2.0, so -3 becomes 1.0, 5 becomes
        // 2.0 and 0.3 becomes 0.5.
        itemHudScale = Math.max(0.5f, Math.min(2.0f, itemHudScale <= 0 ? 1.0f : itemHudScale));
        armorHudScale = Math.max(0.5f, Math.min(2.0f, armorHudScale <= 0 ? 1.0f : armorHudScale));
        potionHudScale = Math.max(0.5f, Math.min(2.0f, potionHudScale <= 0 ? 1.0f : potionHudScale));
    }

    /**
     * The three cycle methods share getNextScale and save after every step.
     */
    public void cycleItemScale() {
        itemHudScale = getNextScale(itemHudScale);
        save();
    }

    public void cycleArmorScale() {
        armorHudScale = getNextScale(armorHudScale);
        save();
    }

    public void cyclePotionScale() {
        potionHudScale = getNextScale(potionHudScale);
        save();
    }

    /**
     * Thresholds sit between the 0.25 steps, so a slightly off value still advances to the next
     * step: 1.0 gives 1.25, 1.2 gives 1.5, and 2.0 wraps to 0.5.
     */
    private float getNextScale(float current) {
        if (current < 0.6f) return 0.75f;
        if (current < 0.85f) return 1.0f;
        if (current < 1.1f) return 1.25f;
        if (current < 1.35f) return 1.5f;
        if (current < 1.6f) return 1.75f;
        if (current < 1.85f) return 2.0f;
        return 0.5f; // wraps back to the smallest scale
    }

    /**
     * Returns formatted scale string as percentage (e.g. 1.0f -> "100%", 0.75f -> "75%")
     */
    public static String formatScalePercent(float scale) {
        // Rounds to a whole percent, so 1.75 becomes "175%".
        return Math.round(scale * 100.0f) + "%";
    }

    // Item filter helper
    public boolean isItemEnabled(String id) {
        // Plain and splash swiftness share one flag, as do plain and splash strength; any id not
        // listed returns true, so unknown items stay visible.
        if ("totem".equals(id)) return showTotem;
        if ("golden_apple".equals(id)) return showGoldenApple;
        if ("enchanted_golden_apple".equals(id)) return showEnchantedGoldenApple;
        if ("end_crystal".equals(id)) return showEndCrystal;
        if ("respawn_anchor".equals(id)) return showRespawnAnchor;
        if ("glowstone".equals(id)) return showGlowstone;
        if ("swiftness_potion".equals(id) || "splash_swiftness_potion".equals(id)) return showSplashSwiftnessPotion;
        if ("strength_potion".equals(id) || "splash_strength_potion".equals(id)) return showSplashStrengthPotion;
        if ("splash_healing_potion".equals(id)) return showSplashHealingPotion;
        if ("experience_bottle".equals(id)) return showExperienceBottle;
        if ("wind_charge".equals(id)) return showWindCharge;
        if ("breeze_rod".equals(id)) return showBreezeRod;
        if ("ender_pearl".equals(id)) return showEnderPearl;
        return true;
    }

    public void toggleItem(String id) {
        // An id not listed changes nothing, but save still runs.
        if ("totem".equals(id)) showTotem = !showTotem;
        else if ("golden_apple".equals(id)) showGoldenApple = !showGoldenApple;
        else if ("enchanted_golden_apple".equals(id)) showEnchantedGoldenApple = !showEnchantedGoldenApple;
        else if ("end_crystal".equals(id)) showEndCrystal = !showEndCrystal;
        else if ("respawn_anchor".equals(id)) showRespawnAnchor = !showRespawnAnchor;
        else if ("glowstone".equals(id)) showGlowstone = !showGlowstone;
        else if ("swiftness_potion".equals(id) || "splash_swiftness_potion".equals(id)) showSplashSwiftnessPotion = !showSplashSwiftnessPotion;
        else if ("strength_potion".equals(id) || "splash_strength_potion".equals(id)) showSplashStrengthPotion = !showSplashStrengthPotion;
        else if ("splash_healing_potion".equals(id)) showSplashHealingPotion = !showSplashHealingPotion;
        else if ("experience_bottle".equals(id)) showExperienceBottle = !showExperienceBottle;
        else if ("wind_charge".equals(id)) showWindCharge = !showWindCharge;
        else if ("breeze_rod".equals(id)) showBreezeRod = !showBreezeRod;
        else if ("ender_pearl".equals(id)) showEnderPearl = !showEnderPearl;
        save();
    }

    public void toggleLayout() {
        isHorizontal = !isHorizontal;
        save();
    }

    public void toggleArmorLayout() {
        isArmorHorizontal = !isArmorHorizontal;
        save();
    }

    public void cycleDurabilityType() {
        // Anything other than the first two values, including null, moves to DAMAGE_LEFT.
        if (durabilityType == DurabilityType.DAMAGE_LEFT) {
            durabilityType = DurabilityType.PERCENTAGE;
        } else if (durabilityType == DurabilityType.PERCENTAGE) {
            durabilityType = DurabilityType.DAMAGE_TAKEN;
        } else {
            durabilityType = DurabilityType.DAMAGE_LEFT;
        }
        save();
    }

    public void togglePotionLayout() {
        isPotionHorizontal = !isPotionHorizontal;
        save();
    }
}
