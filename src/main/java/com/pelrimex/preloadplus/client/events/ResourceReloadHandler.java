/*
 * Registers a synchronous listener for client resource reloads, identified by an id in the mod's
 * namespace. On each reload it writes one log line.
 */
package com.pelrimex.preloadplus.client.events;

import com.pelrimex.preloadplus.PreloadPlusMod;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

public class ResourceReloadHandler implements SimpleSynchronousResourceReloadListener {
    /**
     * getFabricId returns this id, which Fabric uses to tell this listener apart from others.
     */
    public static final Identifier ID = Identifier.fromNamespaceAndPath(PreloadPlusMod.MOD_ID, "resource_reload");

    /**
     * Called once from client initialization.
     */
    public static void register() {
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).registerReloadListener(new ResourceReloadHandler());
    }

    @Override
    public Identifier getFabricId() {
        return ID;
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        PreloadPlusMod.LOGGER.info("Resources reloaded, resetting preload caches");
    }
}
