package com.pelrimex.preloadplus.client.preload;

import com.pelrimex.preloadplus.PreloadPlusMod;
import com.pelrimex.preloadplus.client.config.PreloadConfig;
import com.pelrimex.preloadplus.client.memory.MemoryManager;
import com.pelrimex.preloadplus.client.util.AsyncPreloadExecutor;
import com.pelrimex.preloadplus.client.util.PreloadProgressCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.ReloadableTexture;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Discovers and pre-registers texture resources into the TextureManager.
 *
 * Uses ResourceManager.listResources to scan for .png files under a fixed
 * set of texture directories. Each texture is registered and loaded into the
 * game's TextureManager while memory headroom remains.
 */
public class TexturePreloader {

    private final PreloadConfig config;
    private final MemoryManager memoryManager;
    private final AsyncPreloadExecutor executor;
    /**
     * Keys are the registry ID strings, shared with the client thread that adds them and any
     * reader of the count.
     */
    private final Set<String> preloadedTextures = ConcurrentHashMap.newKeySet();
    private volatile boolean preloadingComplete = false;

    /** Well-known texture directory prefixes. */
    private static final Set<String> TEXTURE_CATEGORIES = Set.of(
        "textures/block",
        "textures/item",
        "textures/entity",
        "textures/environment",
        "textures/gui",
        "textures/misc",
        "textures/models",
        "textures/particle",
        "textures/mob_effect",
        "textures/painting",
        "textures/colormap",
        "textures/armor",
        "textures/banner",
        "textures/bed",
        "textures/chest",
        "textures/shulker",
        "textures/sign",
        "textures/trims",
        "textures/chat",
        "textures/container",
        "textures/font",
        "textures/advancements",
        "textures/map"
    );

    public TexturePreloader(PreloadConfig config, MemoryManager memoryManager, AsyncPreloadExecutor executor) {
        this.config = config;
        this.memoryManager = memoryManager;
        this.executor = executor;
    }

    /**
     * Discovers texture resources asynchronously and registers them on the client thread.
     */
    public CompletableFuture<Void> preloadAll(PreloadProgressCallback callback) {
        if (!config.texturePreloadEnabled) {
            return CompletableFuture.completedFuture(null);
        }

        // Discovery runs on the executor; the registration below must run on the client thread
        // because the texture manager is used there.
        return executor.submit(() -> {
            Minecraft client = Minecraft.getInstance();
            ResourceManager resourceManager = client.getResourceManager();

            List<Identifier[]> allTextures = discoverAllTextures(resourceManager);
            if (allTextures.isEmpty()) {
                PreloadPlusMod.LOGGER.warn("TexturePreloader: no textures discovered");
                preloadingComplete = true;
                return;
            }

            PreloadPlusMod.LOGGER.info("TexturePreloader: discovered {} textures to preload", allTextures.size());

            // Register textures on the client thread and wait for it to finish
            client.submit(() -> {
                TextureManager textureManager = client.getTextureManager();
                int loaded = 0;
                int skipped = 0;

                for (int i = 0; i < allTextures.size(); i++) {
                    // Remaining entries, including ones that might already be registered, are
                    // counted as skipped once headroom is gone; for 100 textures stopping at index
                    // 30, skipped is 70.
                    if (!memoryManager.hasHeadroom()) {
                        skipped = allTextures.size() - i;
                        break;
                    }

                    Identifier[] pair = allTextures.get(i);
                    Identifier registerId = pair[0];
                    String key = registerId.toString();
                    // Textures already registered by an earlier run are passed over without being
                    // counted as loaded or skipped.
                    if (preloadedTextures.contains(key)) continue;

                    try {
                        Identifier resourceId = pair[1];

                        // Register and load via TextureManager
                        ReloadableTexture texture = new SimpleTexture(resourceId);
                        textureManager.registerAndLoad(registerId, texture);
                        // Recorded only after registerAndLoad returns, so a texture that throws
                        // can be tried again on the next run.
                        preloadedTextures.add(key);
                        loaded++;

                        // Progress is reported only for successful loads at every twentieth index,
                        // so some multiples of 20 may never be reported.
                        if (callback != null && i % 20 == 0) {
                            callback.onProgress("textures", i, allTextures.size());
                        }
                    } catch (Exception e) {
                        // Texture not found or unregisterable — skip silently
                    }
                }

                // Set only on the client thread; if that task throws, the flag stays false.
                preloadingComplete = true;
                if (config.logPreloadStats) {
                    PreloadPlusMod.LOGGER.info("TexturePreloader: loaded {} textures (skipped {})", loaded, skipped);
                }
            }).join();
        });
    }

    /**
     * Discovers .png resources under each texture category, pairing the registry ID, which keeps
     * the extension as the game looks textures up by it, with the resource ID, in shuffled order.
     */
    private List<Identifier[]> discoverAllTextures(ResourceManager resourceManager) {
        // Removes duplicates when the same texture appears under more than one listed category.
        Set<String> seen = ConcurrentHashMap.newKeySet();
        List<Identifier[]> result = new ArrayList<>();

        for (String category : TEXTURE_CATEGORIES) {
            try {
                Map<Identifier, Resource> resources = resourceManager.listResources(category,
                        p -> p.getPath().endsWith(".png"));

                if (resources == null) continue;
                for (Identifier fullId : resources.keySet()) {
                    // Strip trailing .png for the key that removes duplicates
                    String path = fullId.getPath();
                    String cleanPath;
                    if (path.endsWith(".png")) {
                        // Removes the four characters of ".png"; for example
                        // "textures/block/stone.png" becomes "textures/block/stone".
                        cleanPath = path.substring(0, path.length() - 4);
                    } else {
                        cleanPath = path;
                    }
                    String key = fullId.getNamespace() + ":" + cleanPath;
                    if (seen.add(key)) {
                        // Index 0 is the ID to register and index 1 is the resource ID to read
                        // from; preloadAll relies on this order.
                        result.add(new Identifier[]{fullId, fullId});
                    }
                }
            } catch (Exception e) {
                // Category could not be listed — skip
            }
        }

        // Shuffled so a headroom cut-off leaves out a random mix of categories.
        Collections.shuffle(result);
        return result;
    }

    public boolean isComplete() {
        return preloadingComplete;
    }

    public int getPreloadedCount() {
        return preloadedTextures.size();
    }

    /**
     * Resets the preloaded set, allowing textures to be re-discovered.
     */
    public void reset() {
        // Textures already in the TextureManager stay registered; only the tracking set is
        // cleared.
        preloadedTextures.clear();
        preloadingComplete = false;
    }
}
