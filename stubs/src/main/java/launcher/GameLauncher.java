// Stand-in for the game and Fabric Loader starting the mod: it creates the client with its window,
// loads the mod's `client` entrypoints from fabric.mod.json, puts a sample player in a world and
// runs the game loop at 20 ticks a second until standard input ends or the window is closed.
// Standard input is the chat (a line starting with / is a client command); the line `modmenu`
// plays Mod Menu's part and opens the screen that the mod's `modmenu` entrypoint hands it.
package launcher;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_6880;
import net.minecraft.class_9334;
import org.lwjgl.glfw.GLFW;

public final class GameLauncher {
    private static final String END_OF_INPUT = "\0";

    public static void main(String[] args) throws InterruptedException {
        class_310 client = start();
        client.joinWorld(samplePlayer());

        BlockingQueue<String> chat = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    chat.add(line);
                }
            } catch (Exception ignored) {
            }
            chat.add(END_OF_INPUT);
        });
        reader.setDaemon(true);
        reader.start();

        List<class_332.Call> previous = List.of();
        boolean inputEnded = false;
        while (!inputEnded && !GLFW.glfwWindowShouldClose(client.method_22683().method_4490())) {
            long next = System.nanoTime() + 50_000_000L;
            // Each 50 ms pass runs one tick and one frame; the game also draws frames between
            // ticks.
            client.tick();
            for (String line = chat.poll(); line != null; line = chat.poll()) {
                if (line.equals(END_OF_INPUT)) {
                    inputEnded = true;
                } else if (line.equals("modmenu")) {
                    openModMenu(client);
                } else {
                    client.sendChat(line);
                }
            }
            class_332 frame = client.render();
            if (!frame.calls.equals(previous)) {
                previous = frame.calls;
                System.out.println("--- frame: " + previous.size() + " draw calls, screen " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()));
                previous.forEach(System.out::println);
            }
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
        }
    }

    /** Creates the client and loads the mod as Fabric does. */
    public static class_310 start() {
        class_310 client = new class_310();
        // Only client entrypoints run here; Fabric Loader runs main entrypoints before them.
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        return client;
    }

    /** Mod Menu's config button: the mod's screen over the open one, or over none. */
    public static void openModMenu(class_310 client) {
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
        }
    }

    /** Tracked items over several slots (a totem in the off hand), damaged armour, a sword and effects. */
    public static class_1657 samplePlayer() {
        class_1657 player = new class_1657();
        class_1661 inventory = player.method_31548();
        inventory.method_5447(0, new class_1799(class_1802.field_22022).method_7974(300));
        inventory.method_5447(1, new class_1799(class_1802.field_8288));
        inventory.method_5447(2, new class_1799(class_1802.field_8463, 48));
        inventory.method_5447(3, new class_1799(class_1802.field_8301, 64));
        inventory.method_5447(12, new class_1799(class_1802.field_8301, 40));
        inventory.method_5447(4, new class_1799(class_1802.field_8634, 16));
        inventory.method_5447(5, splashPotion(class_1847.field_9005, 2));
        inventory.method_5447(6, splashPotion(class_1847.field_8993, 5));
        inventory.method_5447(20, new class_1799(class_1802.field_8288));
        inventory.method_5447(40, new class_1799(class_1802.field_8288));
        inventory.method_5447(39, new class_1799(class_1802.field_22027).method_7974(40));
        inventory.method_5447(38, new class_1799(class_1802.field_22028).method_7974(300));
        inventory.method_5447(37, new class_1799(class_1802.field_22029));
        inventory.method_5447(36, new class_1799(class_1802.field_22030).method_7974(420));
        player.method_6092(new class_1293(class_1294.field_5904, 1810, 1));
        player.method_6092(new class_1293(class_1294.field_5910, -1, 0));
        player.method_6092(new class_1293(class_1294.field_5909, 200, 0));
        return player;
    }

    private static class_1799 splashPotion(class_6880<class_1842> potion, int count) {
        class_1799 stack = new class_1799(class_1802.field_8436, count);
        stack.method_57379(class_9334.field_49651, new class_1844(potion));
        return stack;
    }
}
