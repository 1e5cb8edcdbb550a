// Stand-in for Mod Menu's ModMenuApi (not the real interface): the "modmenu" entrypoint.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /**
     * Abstract here, whereas Mod Menu gives it a default that makes no screen.
     */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
