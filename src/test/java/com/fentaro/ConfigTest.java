/*
 * Checks how ModConfig loads, clamps and resets its file, moves the old potion position, steps its
 * scales and shares potion toggles, all inside one running game. Each test starts from
 * Game.join(null), which leaves no player, deletes the config file and reloads it, so the tests
 * begin with a new default file. Tests write the file on disk, call ModConfig.load, and then check
 * both the ModConfig.get() object and the file that Game.configFile reads back.
 */
package com.fentaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentaro.config.ModConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @BeforeEach
    void defaults() {
        Game.join(null);
    }

    @Test
    void aHandEditedFileIsClampedAndTheOldPotionPositionMoved() throws IOException {
        // Out-of-range values in one file: the percents 1.7 and -0.3 end at 1.0 and 0.0, and the
        // scale 5 ends at 2.0, while the scale 0 comes back as 1.0.
        Files.writeString(Game.CONFIG_FILE, "{\"xPercent\": 1.7, \"yPercent\": -0.3, \"itemHudScale\": 0, \"armorHudScale\": 5, \"showTotem\": false}");
        ModConfig.load();
        ModConfig config = ModConfig.get();
        assertEquals(List.of(1.0f, 0.0f, 1.0f, 2.0f), List.of(config.xPercent, config.yPercent, config.itemHudScale, config.armorHudScale));
        assertFalse(config.showTotem);
        // A key the file leaves out keeps its default.
        assertTrue(config.showGlowstone);

        // A file that holds only the old potion keys, at 0.82 and 0.35 in a column, loads as 0.98
        // and 0.015 in a row.
        Files.writeString(Game.CONFIG_FILE, "{\"potionXPercent\": 0.82, \"potionYPercent\": 0.35, \"isPotionHorizontal\": false}");
        ModConfig.load();
        config = ModConfig.get();
        assertEquals(List.of(0.98f, 0.015f, true), List.of(config.potionXPercent, config.potionYPercent, config.isPotionHorizontal));
        // Moving the potion HUD saved the file at once.
        assertEquals(0.98f, Game.configFile().get("potionXPercent").getAsFloat());
    }

    @Test
    void anEmptyOrBrokenFileIsResetToTheDefaults() throws IOException {
        // An empty file and a cut-off object both get overwritten with the defaults.
        for (String broken : List.of("", "{\"xPercent\": ")) {
            Files.writeString(Game.CONFIG_FILE, broken);
            ModConfig.load();
            // Both sides are parsed JSON trees, so spacing in the file does not matter.
            assertEquals(Game.defaults(), Game.configFile());
        }
    }

    @Test
    void scaleStepsByAQuarterAndWrapsToHalf() {
        ModConfig config = ModConfig.get();
        config.itemHudScale = 0.5f;
        List<Float> steps = new ArrayList<>();
        // From 0.5, six quarter steps reach 2.0, and the seventh press wraps back to 0.5.
        for (int step = 0; step < 7; step++) {
            config.cycleItemScale();
            steps.add(config.itemHudScale);
        }
        assertEquals(List.of(0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 0.5f), steps);
        // 1.3 is off the quarter grid, and one press lands on 1.5.
        config.armorHudScale = 1.3f;
        config.cycleArmorScale();
        assertEquals(1.5f, config.armorHudScale);
        assertEquals("150%", ModConfig.formatScalePercent(config.armorHudScale));
    }

    @Test
    void plainAndSplashPotionIdsShareOneToggle() {
        ModConfig config = ModConfig.get();
        // Turning off the plain id also turns off its splash form, and the reverse also holds.
        config.toggleItem("swiftness_potion");
        assertFalse(config.isItemEnabled("splash_swiftness_potion"));
        config.toggleItem("splash_strength_potion");
        assertFalse(config.isItemEnabled("strength_potion"));
        // The toggle is saved at once, under the splash name.
        assertFalse(Game.configFile().get("showSplashStrengthPotion").getAsBoolean());
        // An id with no toggle is left alone and still reads as enabled.
        config.toggleItem("unknown");
        assertTrue(config.isItemEnabled("unknown"));
    }
}
