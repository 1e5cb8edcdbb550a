/*
 * Lists the resource manager's .json files under font/ on a worker thread and adds each id to a
 * concurrent set, stopping early once the memory manager reports no headroom. preloadAll returns
 * the executor's future for that pass. When font preloading is off, it returns an already
 * completed future and the completion flag stays false. isComplete reads a volatile flag that the
 * worker sets when a pass ends, whether or not any font was found. Progress goes to an optional
 * callback, and a count is logged only when stats logging is on.
 */
package com.pelrimex.preloadplus.client.preload;

import com.pelrimex.preloadplus.PreloadPlusMod;
import com.pelrimex.preloadplus.client.config.PreloadConfig;
import com.pelrimex.preloadplus.client.memory.MemoryManager;
import com.pelrimex.preloadplus.client.util.AsyncPreloadExecutor;
import com.pelrimex.preloadplus.client.util.PreloadProgressCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * Discovers the font definitions of the loaded resources (the .json files under font/ in each
 * namespace) and tracks which ones have been seen.
 */
public class FontPreloader {

    private final PreloadConfig config;
    private final MemoryManager memoryManager;
    private final AsyncPreloadExecutor executor;
    /**
     * Filled on a worker thread, so it is a concurrent set. add returns false for an id already
     * present, so a repeated pass counts only new ids.
     */
    private final Set<Identifier> preloadedFonts = ConcurrentHashMap.newKeySet();
    private volatile boolean preloadingComplete = false;

    public FontPreloader(PreloadConfig config, MemoryManager memoryManager, AsyncPreloadExecutor executor) {
        this.config = config;
        this.memoryManager = memoryManager;
        this.executor = executor;
    }

    /**
     * Discovers all font definitions and records them while memory headroom remains.
     */
    public CompletableFuture<Void> preloadAll(PreloadProgressCallback callback) {
        if (!config.fontPreloadEnabled) {
            return CompletableFuture.completedFuture(null);
        }

        return executor.submit(() -> {
            // The keys are copied into a list so they can be walked by index. The test pack's
            // minecraft/font/default.json and examplemod/font/runes.json give two ids.
            List<Identifier> allFonts = new ArrayList<>(Minecraft.getInstance().getResourceManager()
                    .listResources("font", p -> p.getPath().endsWith(".json")).keySet());
            if (allFonts.isEmpty()) {
                PreloadPlusMod.LOGGER.warn("FontPreloader: no font definitions discovered");
                preloadingComplete = true;
                return;
            }

            PreloadPlusMod.LOGGER.info("FontPreloader: discovered {} font definitions", allFonts.size());

            int loaded = 0;
            // Headroom is checked before each font. Once it runs out, the remaining fonts are
            // skipped, but the pass is still flagged complete.
            for (int i = 0; i < allFonts.size() && memoryManager.hasHeadroom(); i++) {
                if (preloadedFonts.add(allFonts.get(i))) {
                    loaded++;
                }
                if (callback != null) {
                    // i is zero-based, so two fonts report 0 of 2 and then 1 of 2; the callback
                    // never sees size of size.
                    callback.onProgress("fonts", i, allFonts.size());
                }
            }

            preloadingComplete = true;
            if (config.logPreloadStats) {
                PreloadPlusMod.LOGGER.info("FontPreloader: cached {} font definitions", loaded);
            }
        });
    }

    public boolean isComplete() { return preloadingComplete; }
}
