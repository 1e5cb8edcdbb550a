/*
 * Runs one task on the shared async executor that enumerates every registered block entity type
 * and records it in a concurrent set, without building or rendering anything per type. preloadAll
 * returns an already completed future when the feature is off; otherwise the task touches the
 * render dispatcher, copies the registry into a list and walks it while the memory manager reports
 * headroom. Progress goes to the optional callback every tenth index, and isComplete,
 * getPreloadedCount and reset read or clear the shared set and flag from any thread.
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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Preloads block entity types at startup.
 * We iterate all registered types once and record each one as warmed,
 * stopping early when the memory manager reports no headroom.
 */
public class BlockEntityPreloader {

    private final PreloadConfig config;
    private final MemoryManager memoryManager;
    private final AsyncPreloadExecutor executor;

    /**
     * Concurrent set because the worker adds to it while other threads may read its size or clear
     * it; entries persist across runs, so a second preloadAll skips types already recorded unless
     * reset cleared them.
     */
    private final Set<BlockEntityType<?>> preloadedTypes = ConcurrentHashMap.newKeySet();
    /**
     * Volatile so a value written on the executor thread is seen by isComplete callers; it is set
     * true even when the loop stops early for lack of headroom, so it marks the run as finished,
     * not every type as recorded.
     */
    private volatile boolean preloadingComplete = false;

    public BlockEntityPreloader(PreloadConfig config, MemoryManager memoryManager,
                                AsyncPreloadExecutor executor) {
        this.config = config;
        this.memoryManager = memoryManager;
        this.executor = executor;
    }

    public CompletableFuture<Void> preloadAll(PreloadProgressCallback callback) {
        // When disabled, the set and flag stay untouched, so isComplete keeps returning false.
        if (!config.blockEntityPreloadEnabled) {
            return CompletableFuture.completedFuture(null);
        }

        return executor.submit(() -> {
            Minecraft client = Minecraft.getInstance();

            // Touch the client's BlockEntityRenderDispatcher
            client.getBlockEntityRenderDispatcher();

            // Enumerate all registered block entity types
            List<BlockEntityType<?>> types = new ArrayList<>();
            // The registry is copied first so the loop can index it and report positions against a
            // fixed total.
            BuiltInRegistries.BLOCK_ENTITY_TYPE.forEach(types::add);

            if (types.isEmpty()) {
                PreloadPlusMod.LOGGER.warn("BlockEntityPreloader: no types discovered");
                preloadingComplete = true;
                return;
            }

            PreloadPlusMod.LOGGER.info("BlockEntityPreloader: discovered {} types", types.size());

            int loaded = 0;
            // Headroom is checked before every type, so once memory is short the remaining types
            // are skipped and loaded counts only those recorded in this run.
            for (int i = 0; i < types.size() && memoryManager.hasHeadroom(); i++) {
                BlockEntityType<?> type = types.get(i);
                if (preloadedTypes.contains(type)) continue;

                preloadedTypes.add(type);
                loaded++;

                // Progress follows the loop index, not loaded, so skipped types still advance it;
                // with 45 types the callback fires at 0, 10, 20, 30 and 40 and never reports 45.
                if (callback != null && i % 10 == 0) {
                    callback.onProgress("block_entities", i, types.size());
                }
            }

            preloadingComplete = true;
            if (config.logPreloadStats) {
                PreloadPlusMod.LOGGER.info("BlockEntityPreloader: warmed {} types", loaded);
            }
        });
    }

    public boolean isComplete() { return preloadingComplete; }
    public int getPreloadedCount() { return preloadedTypes.size(); }
    public void reset() { preloadedTypes.clear(); preloadingComplete = false; }
}
