package com.fentaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import launcher.GameLauncher;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.minecraft.class_304;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void theClientEntrypointLoadsTheConfigAndRegistersKeyTickCommandsAndHuds() {
        // The game started with no config file, so loading wrote the defaults.
        assertEquals(Game.defaults(), Game.configFile());
        // The mod's key binding is the only one registered.
        assertEquals(List.of(FentaRoClient.configKeyBinding), class_304.BINDINGS);

        Game.CLIENT.joinWorld(GameLauncher.samplePlayer());
        List<String> texts = Game.texts(Game.step());
        // The sample player's totems, helmet and speed effect: one from each HUD renderer.
        assertTrue(texts.containsAll(List.of("3 ffff5555", "367 ff55ff55", "1:30 ff55ff55")), texts.toString());
        // Both names run as commands with no arguments.
        assertTrue(ClientCommandManager.executeCommand("fentaro"));
        assertTrue(ClientCommandManager.executeCommand("hud"));
    }
}
