/*
 * Checks each way of opening ModConfigScreen: chat commands, the real H key, and the Mod Menu
 * entry with its parent screen. Each test starts in a world with the sample player and a fresh
 * config.
 */
package com.fentaro;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fentaro.config.ModConfigScreen;

import java.awt.event.KeyEvent;
import java.util.List;

import launcher.GameLauncher;
import net.minecraft.class_2561;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class InputTest {
    @BeforeEach
    void joinWorld() {
        Game.join(GameLauncher.samplePlayer());
    }

    @Test
    void chatCommandsOpenTheConfigScreenAfterATick() {
        for (String command : List.of("/fentaro", "/hud", "/nothing")) {
            Game.CLIENT.method_1507(null);
            Game.CLIENT.sendChat(command);
            // The command does not open the screen at once, only on the next tick, which Game.step
            // runs.
            assertNull(Game.CLIENT.field_1755);
            Game.step();
            if (command.equals("/nothing")) {
                assertNull(Game.CLIENT.field_1755);
            } else {
                assertInstanceOf(ModConfigScreen.class, Game.CLIENT.field_1755);
            }
        }
    }

    @Test
    void hInTheWindowOpensTheConfigScreenInAWorld() {
        Game.moveTo(400, 300);
        // With no player, H must do nothing, and pressH holds it for several ticks to give it
        // every chance.
        Game.CLIENT.field_1724 = null;
        pressH();
        assertNull(Game.CLIENT.field_1755);

        Game.CLIENT.joinWorld(GameLauncher.samplePlayer());
        // In a world, the key stays held until the screen shows, and is let go only afterwards.
        Game.ROBOT.keyPress(KeyEvent.VK_H);
        Game.await("the config screen", () -> Game.CLIENT.field_1755 instanceof ModConfigScreen);
        Game.ROBOT.keyRelease(KeyEvent.VK_H);
    }

    /** Presses H in the window for a few ticks, then lets it go. */
    private static void pressH() {
        long window = Game.CLIENT.method_22683().method_4490();
        Game.ROBOT.keyPress(KeyEvent.VK_H);
        // This waits until the window reports H down, so the five ticks run with the key held.
        Game.await("H down", () -> class_3675.method_15987(window, GLFW.GLFW_KEY_H));
        for (int tick = 0; tick < 5; tick++) {
            Game.step();
        }
        Game.ROBOT.keyRelease(KeyEvent.VK_H);
        // The key is seen up before one last pass, so the next test starts with H released.
        Game.await("H up", () -> !class_3675.method_15987(window, GLFW.GLFW_KEY_H));
        Game.step();
    }

    @Test
    void modMenuOpensTheConfigScreenOverItsOwnAndDoneGoesBack() {
        // An empty anonymous screen stands for Mod Menu's own list.
        class_437 modList = new class_437(class_2561.method_43470("Mods")) {
        };
        Game.CLIENT.method_1507(modList);
        // The open screen is passed as the parent, and Done at 477 must return to that same
        // instance.
        GameLauncher.openModMenu(Game.CLIENT);
        assertInstanceOf(ModConfigScreen.class, Game.CLIENT.field_1755);
        Game.click("Done");
        assertSame(modList, Game.CLIENT.field_1755);
    }
}
