/*
 * Gives the Mod Menu mod list a factory that opens the settings screen with the calling screen as
 * its parent.
 */
package com.pelrimex.preloadplus.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return PreloadConfigScreen::new;
    }
}
