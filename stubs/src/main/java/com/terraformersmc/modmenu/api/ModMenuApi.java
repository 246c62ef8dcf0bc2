// Stand-in for Mod Menu's API, holding only what the mod overrides: the factory of its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /**
     * This is abstract here; in Mod Menu it is a default method.
     */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
