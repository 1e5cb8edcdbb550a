/*
 * Records sound event identifiers from the built-in sound registry into a concurrent set on the
 * async executor, stopping once the memory manager reports no headroom. preloadAll returns an
 * already-completed future when sound preloading is disabled; otherwise its task discovers IDs in
 * shuffled order, adds unseen ones, reports progress and then sets the completion flag. reset
 * clears both so a later run records everything again.
 */
package com.pelrimex.preloadplus.client.preload;

import com.pelrimex.preloadplus.PreloadPlusMod;
import com.pelrimex.preloadplus.client.config.PreloadConfig;
import com.pelrimex.preloadplus.client.memory.MemoryManager;
import com.pelrimex.preloadplus.client.util.AsyncPreloadExecutor;
import com.pelrimex.preloadplus.client.util.PreloadProgressCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Discovers sound IDs from the sound event registry and tracks which ones
 * have been seen.
 */
public class SoundPreloader {

    private final PreloadConfig config;
    private final MemoryManager memoryManager;
    private final AsyncPreloadExecutor executor;
    /**
     * Concurrent set so getPreloadedCount can read it while the task adds to it; it also makes a
     * repeated run skip IDs recorded earlier.
     */
    private final Set<Identifier> preloadedSounds = ConcurrentHashMap.newKeySet();
    /**
     * Volatile so isComplete sees the write made inside the submitted task.
     */
    private volatile boolean preloadingComplete = false;

    public SoundPreloader(PreloadConfig config, MemoryManager memoryManager, AsyncPreloadExecutor executor) {
        this.config = config;
        this.memoryManager = memoryManager;
        this.executor = executor;
    }

    /**
     * Discovers all sound IDs and records them while memory headroom remains.
     */
    public CompletableFuture<Void> preloadAll(PreloadProgressCallback callback) {
        if (!config.soundPreloadEnabled) {
            return CompletableFuture.completedFuture(null);
        }

        return executor.submit(() -> {
            List<Identifier> allSounds = discoverAllSounds();
            if (allSounds.isEmpty()) {
                PreloadPlusMod.LOGGER.warn("SoundPreloader: no sounds discovered");
                preloadingComplete = true;
                return;
            }

            PreloadPlusMod.LOGGER.info("SoundPreloader: discovered {} sounds", allSounds.size());

            int loaded = 0;
            // Headroom is checked before every ID, so a low-memory stop leaves the rest
            // unrecorded.
            for (int i = 0; i < allSounds.size() && memoryManager.hasHeadroom(); i++) {
                Identifier id = allSounds.get(i);
                if (preloadedSounds.contains(id)) continue;

                try {
                    // We just track which ones we've seen so they're resolvable
                    preloadedSounds.add(id);
                    loaded++;
                } catch (Exception e) {
                    // Immediate skip
                }

                // Progress uses the index, not the loaded count: with 120 sounds it fires at i =
                // 0, 50 and 100, but not for an index whose ID was skipped by the continue above.
                if (callback != null && i % 50 == 0) {
                    callback.onProgress("sounds", i, allSounds.size());
                }
            }

            // Also set after a headroom stop, so complete means the run ended, not that all sounds
            // were recorded.
            preloadingComplete = true;
            if (config.logPreloadStats) {
                PreloadPlusMod.LOGGER.info("SoundPreloader: cached {} sound locations", loaded);
            }
        });
    }

    private List<Identifier> discoverAllSounds() {
        List<Identifier> result = new ArrayList<>();
        BuiltInRegistries.SOUND_EVENT.forEach(soundEvent ->
            result.add(soundEvent.location())
        );
        // Shuffled order means a headroom stop drops a random subset rather than the registry's
        // tail.
        Collections.shuffle(result);
        return result;
    }

    public boolean isComplete() { return preloadingComplete; }
    public int getPreloadedCount() { return preloadedSounds.size(); }

    public void reset() {
        preloadedSounds.clear();
        preloadingComplete = false;
    }
}
