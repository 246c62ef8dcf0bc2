/*
 * Gives the mod menu a factory that opens ModConfigScreen, passing in the screen it was opened
 * from as parent.
 */
package com.fentaro.integration;

import com.fentaro.config.ModConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new ModConfigScreen(parent);
    }
}
