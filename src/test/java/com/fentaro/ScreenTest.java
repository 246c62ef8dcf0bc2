/*
 * Drives ModConfigScreen and HudEditorScreen through their buttons and the real pointer. Each test
 * joins with the sample player and sends /fentaro, then steps once, because the command opens the
 * screen only on the next tick. Game.click sends a press near a button's top-left corner. Each
 * change is checked both on the button's label and in the file, so saving happens on the click
 * itself.
 */
package com.fentaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentaro.config.ModConfig;
import com.fentaro.config.ModConfigScreen;
import com.fentaro.hud.HudEditorScreen;

import java.awt.event.KeyEvent;
import java.util.List;

import launcher.GameLauncher;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScreenTest {
    @BeforeEach
    void openTheConfigScreen() {
        Game.join(GameLauncher.samplePlayer());
        Game.CLIENT.sendChat("/fentaro");
        Game.step();
    }

    @Test
    void configScreenChangesAndSavesEachSetting() {
        // One click turns the global switch off and saves it.
        Game.click("Global HUD");
        assertEquals("Global HUD: OFF", Game.label("Global HUD"));
        assertFalse(Game.configFile().get("enabled").getAsBoolean());

        // This opens the armour tab, whose buttons the next clicks use.
        Game.click("Armor HUD");
        Game.click("Helmet Slot");
        assertEquals("Helmet Slot: OFF", Game.label("Helmet Slot"));
        assertFalse(Game.configFile().get("showHelmetSlot").getAsBoolean());
        // One quarter step up from the default 100% gives 125%.
        Game.click("Scale");
        assertEquals("Scale: 125%", Game.label("Scale"));
        Game.click("Durability");
        assertEquals("Durability: Percentage", Game.label("Durability"));
        // The type is saved by its enum name.
        assertEquals("PERCENTAGE", Game.configFile().get("durabilityType").getAsString());
        // The slot's icon sits over its button's left edge.
        class_4185 helmet = Game.button("Helmet Slot");
        class_332.Call icon = new class_332.Call("item", "1 netherite_helmet", helmet.method_46426() + 6, helmet.method_46427() + 2, 0);
        assertTrue(Game.step().calls.contains(icon));

        // This is set without saving, so the 0.5 in the file proves that Done saves.
        ModConfig.get().xPercent = 0.5f;
        Game.click("Done");
        assertNull(Game.CLIENT.field_1755);
        assertEquals(0.5f, Game.configFile().get("xPercent").getAsFloat());
    }

    @Test
    void eachTabsHeadingSitsClearOfItsButtons() {
        for (String tab : List.of("Item HUD", "Armor HUD", "Potion HUD")) {
            // The tabs are opened one after another on the same screen.
            Game.click(tab);
            // The heading is the last text drawn, one 9-pixel line high.
            List<class_332.Call> texts = Game.calls(Game.step(), "text");
            int headingY = texts.get(texts.size() - 1).y();
            for (class_4185 button : Game.CLIENT.field_1755.buttons()) {
                // The heading's 9-pixel line must lie wholly above or wholly below each button.
                assertTrue(headingY + 9 <= button.method_46427() || headingY >= button.method_46427() + button.method_25364(), tab + ": " + button.method_25369().getString());
            }
        }
    }

    @Test
    void hudEditorMovesABoxByDraggingAndSavesOnRelease() {
        Game.click("Move HUD Position");
        assertInstanceOf(HudEditorScreen.class, Game.CLIENT.field_1755);
        // The item HUD's green box, drawn 3 pixels out from the HUD.
        class_332.Call box = Game.step().calls.stream().filter(call -> call.color() == 0xFF00FF00).findFirst().orElseThrow();
        // The press lands 10 pixels inside the box's corner.
        Game.moveTo(box.x() + 10, box.y() + 10);
        Game.leftButton(true);
        // Both moves wait until the window sees the pointer, so the editor gets motion while the
        // button is held.
        Game.moveTo(300, 200);
        Game.moveTo(400, 300);
        // While dragging, the position follows the pointer but the file still holds the default
        // 0.02, so saving waits for the release.
        assertTrue(ModConfig.get().xPercent > 0.4f);
        assertEquals(0.02f, Game.configFile().get("xPercent").getAsFloat());
        Game.leftButton(false);
        // The save comes on a later pass, so the test polls until the file matches.
        Game.await("the position saved", () -> Game.configFile().get("xPercent").getAsFloat() == ModConfig.get().xPercent);

        // The label shows the current layout, and a press and release on it switches to a row.
        class_4185 layout = Game.button("Item: COLUMN");
        Game.moveTo(layout.method_46426() + 5, layout.method_46427() + 5);
        Game.leftButton(true);
        Game.leftButton(false);
        assertTrue(ModConfig.get().isHorizontal);
        assertEquals("Item: ROW", Game.label("Item:"));

        // Escape leaves the editor and goes back to the config screen.
        Game.ROBOT.keyPress(KeyEvent.VK_ESCAPE);
        Game.ROBOT.keyRelease(KeyEvent.VK_ESCAPE);
        Game.await("the config screen", () -> Game.CLIENT.field_1755 instanceof ModConfigScreen);
    }
}
