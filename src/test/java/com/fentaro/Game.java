package com.fentaro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentaro.config.ModConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import launcher.GameLauncher;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import org.lwjgl.glfw.GLFW;

/**
 * The game as the launcher starts it, with the mod loaded from fabric.mod.json. Surefire gives each
 * test class a JVM of its own, so each class starts one game, with no config file at first.
 */
final class Game {
    /**
     * The path is relative, so it resolves against the working directory the tests run in.
     */
    static final Path CONFIG_FILE = Path.of("config", "pvp_hud_tracker.json");
    static final class_310 CLIENT;
    static final Robot ROBOT;

    static {
        try {
            // The file is deleted before GameLauncher.start, which loads the mod, so the game
            // starts without a file and writes the defaults.
            Files.deleteIfExists(CONFIG_FILE);
            ROBOT = new Robot();
        } catch (IOException | AWTException e) {
            // A failure here fails the class's initialization, so every later use of Game throws
            // NoClassDefFoundError.
            throw new IllegalStateException(e);
        }
        CLIENT = GameLauncher.start();
    }

    /** No screen open and the player in a world (none for null), with a new default config file. */
    static void join(class_1657 player) {
        CLIENT.method_1507(null);
        CLIENT.field_1724 = null;
        if (player != null) {
            CLIENT.joinWorld(player);
        }
        try {
            Files.deleteIfExists(CONFIG_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Loading after the delete leaves the defaults both in memory and on disk.
        ModConfig.load();
    }

    /** One pass of the game loop: a tick, then a frame. */
    static class_332 step() {
        CLIENT.tick();
        return CLIENT.render();
    }

    /** Runs the game loop until done holds after a pass, for five seconds at most. */
    static void await(String what, BooleanSupplier done) {
        // This is five seconds in nanoseconds; the L keeps it from overflowing int.
        long end = System.nanoTime() + 5_000_000_000L;
        // done is checked only after a full pass, so at least one tick and one frame always run.
        for (step(); !done.getAsBoolean(); step()) {
            assertTrue(System.nanoTime() < end, "timed out waiting for " + what);
            ROBOT.delay(10);
        }
    }

    /** Moves the real pointer to a point of the window. */
    static void moveTo(int x, int y) {
        int[] left = new int[1];
        int[] top = new int[1];
        GLFW.glfwGetWindowPos(CLIENT.method_22683().method_4490(), left, top);
        // Robot takes screen coordinates, so the window's position on screen is added.
        ROBOT.mouseMove(left[0] + x, top[0] + y);
        await("the pointer at " + x + "," + y, () -> {
            double[] at = CLIENT.method_22683().cursor();
            return (int) at[0] == x && (int) at[1] == y;
        });
    }

    /** Presses or lets go the real left mouse button, and waits for the window to see it. */
    static void leftButton(boolean down) {
        if (down) {
            ROBOT.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        } else {
            ROBOT.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        int state = down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;
        await("the left button", () -> GLFW.glfwGetMouseButton(CLIENT.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == state);
    }

    /** The open screen's first button whose label starts with this text, leading spaces aside. */
    static class_4185 button(String label) {
        return CLIENT.field_1755.buttons().stream()
                .filter(button -> button.method_25369().getString().trim().startsWith(label))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + label));
    }

    static String label(String label) {
        return button(label).method_25369().getString().trim();
    }

    /** A left click on the button, routed as the game routes one. */
    static void click(String label) {
        class_4185 button = button(label);
        // The point is two pixels in from the button's corner, so it lands inside the button.
        CLIENT.field_1755.method_25402(button.method_46426() + 2, button.method_46427() + 2);
    }

    /** The drawn texts, each with its colour, leaving out the black outline drawn under each. */
    static List<String> texts(class_332 frame) {
        return frame.calls.stream()
                .filter(call -> call.kind().equals("text") && call.color() != 0xFF000000)
                .map(call -> call.text() + String.format(" %08x", call.color())).toList();
    }

    static List<class_332.Call> calls(class_332 frame, String kind) {
        return frame.calls.stream().filter(call -> call.kind().equals(kind)).toList();
    }

    static JsonObject configFile() {
        try {
            return JsonParser.parseString(Files.readString(CONFIG_FILE)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new config, as its file would hold it. */
    static JsonElement defaults() {
        // The configs are compared as JSON trees, so spacing in the file doesn't matter.
        return JsonParser.parseString(new Gson().toJson(new ModConfig()));
    }

    private Game() {
    }
}
