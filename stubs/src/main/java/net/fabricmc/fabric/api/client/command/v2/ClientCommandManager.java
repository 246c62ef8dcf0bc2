// Stand-in for Fabric API's client command manager, holding only what the mod calls and where the
// chat hands a typed command: it runs it through the client's dispatcher and reports an unknown one.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class ClientCommandManager {
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource();
    private static CommandDispatcher<FabricClientCommandSource> activeDispatcher;

    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** Set by the client when the player joins a world. */
    public static void setActiveDispatcher(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        activeDispatcher = dispatcher;
    }

    /** Runs a command typed without its slash; false, with the error printed, when it fails. */
    public static boolean executeCommand(String command) {
        try {
            activeDispatcher.execute(command, SOURCE);
            return true;
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
            return false;
        }
    }
}
