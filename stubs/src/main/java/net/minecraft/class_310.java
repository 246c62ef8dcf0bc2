// Stand-in for the game's client, holding only what the mod calls and the game's part around it:
// the window and its key and mouse handling, the tick (queued tasks, then END_CLIENT_TICK), the
// frame (the HUD callback, then the open screen), joining a world and the chat.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static class_310 instance;

    public class_1657 field_1724;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window;
    private final class_9779 tickCounter = new class_9779();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() {
        instance = this;
        this.window = new class_1041(854, 480, "PvP HUD Tracker test client");
        long handle = this.window.method_4490();
        GLFW.glfwSetKeyCallback(handle, (w, key, scancode, action, mods) -> this.onKey(key, action));
        GLFW.glfwSetMouseButtonCallback(handle, (w, button, action, mods) -> this.onMouseButton(button, action));
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return this.window;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, this.window.method_4486(), this.window.method_4502());
        }
    }

    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    /** Puts the player in a world, which hands the client commands their dispatcher. */
    public void joinWorld(class_1657 player) {
        this.field_1724 = player;
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandManager.setActiveDispatcher(dispatcher);
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
    }

    /** A line typed in the chat: a client command when it starts with a slash. */
    public void sendChat(String line) {
        if (line.startsWith("/")) {
            ClientCommandManager.executeCommand(line.substring(1));
        } else {
            System.out.println("<Player> " + line);
        }
    }

    /** One game tick: the window's input events, the tasks queued with execute, then the mods' tick handlers. */
    public void tick() {
        GLFW.glfwPollEvents();
        // Only the tasks queued before this tick run now; those that they queue wait for the next.
        for (int queued = this.tasks.size(); queued > 0; queued--) {
            this.tasks.poll().run();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the HUD while a player is in the world, then the open screen under the cursor. */
    public class_332 render() {
        class_332 context = new class_332();
        if (this.field_1724 != null) {
            HudRenderCallback.EVENT.invoker().onHudRender(context, this.tickCounter);
        }
        if (this.field_1755 != null) {
            double[] cursor = this.window.cursor();
            this.field_1755.method_25394(context, (int) cursor[0], (int) cursor[1], 0.0f);
        }
        return context;
    }

    private void onKey(int key, int action) {
        if (action == GLFW.GLFW_RELEASE) {
            class_304.method_1416(key, false);
        } else if (action == GLFW.GLFW_PRESS && this.field_1755 != null) {
            // Escape closes the screen directly and other keys never reach it; the game passes
            // keys to the screen, which closes only if shouldCloseOnEsc allows.
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                this.field_1755.method_25419();
            }
        } else if (action == GLFW.GLFW_PRESS && this.field_1724 != null) {
            // Out of a world the game shows its title screen, so in-game keys are only read in one.
            if (key == GLFW.GLFW_KEY_F1) {
                this.field_1690.field_1842 = !this.field_1690.field_1842;
            }
            class_304.method_1416(key, true);
        }
    }

    private void onMouseButton(int button, int action) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && action == GLFW.GLFW_PRESS && this.field_1755 != null) {
            double[] cursor = this.window.cursor();
            this.field_1755.method_25402(cursor[0], cursor[1]);
        }
    }
}
