// Stand-in for Fabric API's key binding helper, holding only what the mod calls: it adds the
// binding to the game's bindings, which key presses reach.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 binding) {
        // Adds a duplicate silently, where Fabric API throws on a binding registered twice.
        class_304.BINDINGS.add(binding);
        return binding;
    }
}
