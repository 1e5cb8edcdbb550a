/*
 * Client entry point that loads the settings, builds the memory manager and then the preload
 * manager on top of it, and wires both into the client start, stop, world join and per-tick
 * events. The settings object sits in a static field, and getConfig hands that same instance to
 * the settings screen, so the screen and the managers share one object.
 */
package com.pelrimex.preloadplus.client;

import com.pelrimex.preloadplus.PreloadPlusMod;
import com.pelrimex.preloadplus.client.config.PreloadConfig;
import com.pelrimex.preloadplus.client.events.ResourceReloadHandler;
import com.pelrimex.preloadplus.client.memory.MemoryManager;
import com.pelrimex.preloadplus.client.preload.PreloadManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class PreloadPlusClient implements ClientModInitializer {
    private static PreloadConfig config;
    private MemoryManager memoryManager;
    private PreloadManager preloadManager;

    @Override
    public void onInitializeClient() {
        PreloadPlusMod.LOGGER.info("Preload Plus client initializing...");
        config = PreloadConfig.load();
        // Limits are computed in initialize before the preload manager, which receives the memory
        // manager, is constructed.
        memoryManager = new MemoryManager(config);
        memoryManager.initialize();
        preloadManager = new PreloadManager(config, memoryManager);
        // Handlers go in after both managers exist; their lambdas read the manager fields when the
        // events fire.
        registerEvents();
        PreloadPlusMod.LOGGER.info("Preload Plus client initialized. Max memory: {} MB", config.maxMemoryMB);
    }

    /** The settings the running client uses; the settings screen edits these. */
    public static PreloadConfig getConfig() {
        return config;
    }

    private void registerEvents() {
        ResourceReloadHandler.register();
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            preloadManager.onClientStarted(client);
        });

        // On stop, preloading shuts down before the memory manager, and the settings are written
        // last so that changes made during the session reach the file.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            preloadManager.shutdown();
            memoryManager.shutdown();
            config.save();
        });

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            preloadManager.onWorldJoin(client);
        });

        // Each tick refreshes the memory pressure level before the preload manager runs, so any
        // pressure check there sees this tick's reading.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            memoryManager.tick();
            preloadManager.tick(client);
        });
    }
}
