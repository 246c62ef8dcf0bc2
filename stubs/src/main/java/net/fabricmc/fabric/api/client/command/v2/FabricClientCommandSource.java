// Stand-in for Fabric API's client command source: the source handed to client commands.
package net.fabricmc.fabric.api.client.command.v2;

public class FabricClientCommandSource {
}
