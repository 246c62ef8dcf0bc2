package com.fentaro;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.fentaro.config.ModConfig;
import com.fentaro.config.ModConfigScreen;
import com.fentaro.hud.ArmorHud;
import com.fentaro.hud.ItemTrackerHud;
import com.fentaro.hud.PotionHud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_7157;
import org.lwjgl.glfw.GLFW;

/**
 * Client entry point: loads the config, then registers the config key, a tick handler, the /fentaro
 * and /hud commands and the three HUD renderers. Each registration sits in its own try block, so a
 * failure in one does not stop the rest.
 */
public class FentaRoClient implements ClientModInitializer {
    public static final String MOD_ID = "pvp_hud";

    public static net.minecraft.class_304 configKeyBinding;
    private static boolean wasHPressedLastTick = false;

    @Override
    public void onInitializeClient() {
        // Loaded first so the config instance exists before any HUD renderer or screen reads it.
        ModConfig.load();

        // Register Client-Side H Key Binding
        try {
            configKeyBinding = KeyBindingHelper.registerKeyBinding(new net.minecraft.class_304(
                    "key.pvp_hud.open_config",
                    net.minecraft.class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_H,
                    "key.categories.pvp_hud"
            ));
        } catch (Throwable t) {
            System.err.println("[PvP HUD Tracker] Failed to register key binding: " + t.getMessage());
        }

        // Register Client Tick handler to robustly handle 'H' key state
        ClientTickEvents.END_CLIENT_TICK.register((net.minecraft.class_310 client) -> {
            // With no client or player there is nothing to open a screen over, and clearing the
            // flag keeps a key still held from this state from being read as an old press later.
            if (client == null || client.field_1724 == null) {
                wasHPressedLastTick = false;
                return;
            }

            boolean isCurrentlyDown = false;

            // Check if binding is clicked or physically down
            if (configKeyBinding != null) {
                // Drains every queued click. If clicks were left in the queue, they would fire
                // again on later ticks.
                while (configKeyBinding.method_1436()) {
                    isCurrentlyDown = true;
                }
                if (configKeyBinding.method_1434()) {
                    isCurrentlyDown = true;
                }
            }

            // Direct GLFW check of the H key while no screen is open
            if (!isCurrentlyDown && client.field_1755 == null) {
                try {
                    long window = client.method_22683().method_4490();
                    if (net.minecraft.class_3675.method_15987(window, GLFW.GLFW_KEY_H)) {
                        isCurrentlyDown = true;
                    }
                } catch (Throwable ignored) { }
            }

            // Open menu only when H is pressed and no GUI screen is active
            if (isCurrentlyDown && !wasHPressedLastTick) {
                wasHPressedLastTick = true;
                // Checked again because the binding path can report a press while another screen
                // is open, and this handler should not replace that screen.
                if (client.field_1755 == null) {
                    // Deferred with execute so the screen change runs after the tick handler
                    // finishes instead of in the middle of it.
                    client.execute(() -> client.method_1507(new ModConfigScreen()));
                }
            } else if (!isCurrentlyDown) {
                wasHPressedLastTick = false;
            }
        });

        // Register client commands (/fentaro, /hud)
        try {
            ClientCommandRegistrationCallback.EVENT.register((CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 registryAccess) -> {
                // Register main command: /fentaro
                dispatcher.register(ClientCommandManager.literal("fentaro")
                        .executes((CommandContext<FabricClientCommandSource> context) -> {
                            net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
                            client.execute(() -> client.method_1507(new ModConfigScreen()));
                            return 1;
                        })
                );
                // Register short alias: /hud
                dispatcher.register(ClientCommandManager.literal("hud")
                        .executes((CommandContext<FabricClientCommandSource> context) -> {
                            net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
                            client.execute(() -> client.method_1507(new ModConfigScreen()));
                            return 1;
                        })
                );
            });
        } catch (Throwable t) {
            System.err.println("[PvP HUD Tracker] Command registration warning: " + t.getMessage());
        }

        // Register HUD Renderers for all HUD modules
        try {
            // Renderers are called in registration order, so the potion HUD draws last and sits on
            // top where the HUDs overlap.
            HudRenderCallback.EVENT.register(ItemTrackerHud::onHudRender);
            HudRenderCallback.EVENT.register(ArmorHud::onHudRender);
            HudRenderCallback.EVENT.register(PotionHud::onHudRender);
        } catch (Throwable t) {
            System.err.println("[PvP HUD Tracker] HudRenderCallback warning: " + t.getMessage());
        }

        System.out.println("[PvP HUD Tracker] Mod initialized successfully!");
    }
}
