/*
 * Common entry point run by the loader at startup; it only logs a start message, and it holds the
 * mod id and logger that the client classes share.
 */
package com.pelrimex.preloadplus;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreloadPlusMod implements ModInitializer {
    public static final String MOD_ID = "preload-plus";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Preload Plus initializing...");
    }
}
