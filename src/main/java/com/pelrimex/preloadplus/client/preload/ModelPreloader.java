/*
 * Queues every block state plus every item identifier not shared with a block, then drains that
 * queue from the client tick, asking the ModelManager for each entry's model. startPreload must
 * run first: it fills the queue and only then marks the preloader active, and tick does nothing
 * while inactive or complete. Each tick handles up to BATCH_SIZE entries and reports progress;
 * once the queue is empty the run is marked complete and inactive, and running out of memory
 * headroom discards every remaining entry, which ends the run the same way.
 */
package com.pelrimex.preloadplus.client.preload;

import com.pelrimex.preloadplus.PreloadPlusMod;
import com.pelrimex.preloadplus.client.config.PreloadConfig;
import com.pelrimex.preloadplus.client.memory.MemoryManager;
import com.pelrimex.preloadplus.client.util.PreloadProgressCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Background-drip model preloader.
 * Discovers all models from the registries (blocks, items) upfront,
 * then feeds them into ModelManager at a rate of 500 per game tick.
 */
public class ModelPreloader {

    private final PreloadConfig config;
    private final MemoryManager memoryManager;

    /**
     * Holds BlockState and Identifier entries side by side, hence Object; tick branches on the
     * runtime type of each one.
     */
    private final ConcurrentLinkedQueue<Object> pendingQueue = new ConcurrentLinkedQueue<>();
    private final AtomicBoolean preloadingActive = new AtomicBoolean(false);
    /**
     * tick returns early while this is set, so reset must clear it before a second run can be
     * drained.
     */
    private final AtomicBoolean preloadingComplete = new AtomicBoolean(false);
    /**
     * Counts entries whose lookup returned without throwing, summed over every tick of the run.
     */
    private int preloadedCount = 0;
    private int totalDiscovered = 0;

    private PreloadProgressCallback callback;

    /**
     * With 12,000 discovered entries and headroom throughout, the queue empties after 24 ticks.
     */
    private static final int BATCH_SIZE = 500;

    public ModelPreloader(PreloadConfig config, MemoryManager memoryManager) {
        this.config = config;
        this.memoryManager = memoryManager;
    }

    public void startPreload(PreloadProgressCallback callback) {
        // Ignored while a run is active, so a second call cannot double the queue; each accepted
        // call overwrites totalDiscovered.
        if (!config.modelPreloadEnabled || preloadingActive.get()) return;
        this.callback = callback;

        // Discovery runs synchronously on the calling thread.
        List<Object> allModels = discoverAllModels();
        totalDiscovered = allModels.size();
        pendingQueue.addAll(allModels);

        PreloadPlusMod.LOGGER.info("ModelPreloader: discovered {} models to preload", totalDiscovered);
        // Set last, so tick only starts once the queue and totals are in place.
        preloadingActive.set(true);
    }

    /**
     * Called every client tick. Processes up to one batch of models from the
     * queue; drops the rest of the queue when memory headroom runs out.
     */
    public void tick(Minecraft client) {
        if (!preloadingActive.get() || preloadingComplete.get()) return;

        ModelManager modelManager = client.getModelManager();
        int batchLoaded = 0;
        // The loop stops at BATCH_SIZE entries or an empty queue, whichever comes first.
        for (int i = 0; i < BATCH_SIZE && !pendingQueue.isEmpty(); i++) {
            // Headroom is checked before every entry; when it runs out the whole remaining queue
            // is dropped, so the emptiness check below ends the run as complete although not every
            // model was looked up.
            if (!memoryManager.hasHeadroom()) {
                pendingQueue.clear();
                break;
            }
            Object entry = pendingQueue.poll();
            // Covers the queue emptying between the isEmpty check and poll.
            if (entry == null) break;
            // A lookup that throws is skipped silently and not counted, so preloadedCount can end
            // below totalDiscovered.
            try {
                // Block states go through the block model set and item identifiers through
                // getItemModel; an entry of any other type would still be counted, though
                // discovery produces only these two.
                if (entry instanceof BlockState state) {
                    BuiltInRegistries.BLOCK.getKey(state.getBlock());
                    modelManager.getBlockModelSet().get(state);
                } else if (entry instanceof Identifier id) {
                    modelManager.getItemModel(id);
                }
                preloadedCount++;
                batchLoaded++;
            } catch (Exception ignored) {
            }
        }

        // Reports cumulative progress once per tick rather than per entry, and only in ticks that
        // loaded something.
        if (callback != null && batchLoaded > 0) {
            callback.onProgress("models", preloadedCount, totalDiscovered);
        }

        // Reached both when the queue drains normally and when low headroom cleared it; either way
        // the run ends complete and inactive.
        if (pendingQueue.isEmpty()) {
            preloadingComplete.set(true);
            preloadingActive.set(false);
            if (config.logPreloadStats) {
                PreloadPlusMod.LOGGER.info("ModelPreloader: loaded {} models", preloadedCount);
            }
        }
    }

    private List<Object> discoverAllModels() {
        // One set serves both loops: block IDs go in first, so an item whose Identifier equals a
        // block's is not queued.
        Set<Identifier> seen = new HashSet<>();
        List<Object> result = new ArrayList<>();

        // All block model states
        for (Block block : BuiltInRegistries.BLOCK) {
            Identifier blockId = BuiltInRegistries.BLOCK.getKey(block);
            if (!seen.add(blockId)) continue;
            // Every possible state is queued, so a block with 16 states adds 16 entries.
            result.addAll(block.getStateDefinition().getPossibleStates());
        }

        // All item model IDs (items sharing an ID with a block are skipped)
        for (Item item : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            if (seen.add(id)) {
                result.add(id);
            }
        }

        // Shuffled so blocks and items interleave; if headroom runs out part way, the processed
        // models are a random mix rather than all blocks first.
        Collections.shuffle(result);
        return result;
    }

    public boolean isComplete() { return preloadingComplete.get(); }
    public int getPreloadedCount() { return preloadedCount; }

    /**
     * Clears the queue, both flags and both counters so startPreload and tick can run a fresh
     * pass; the callback stays until the next startPreload replaces it.
     */
    public void reset() {
        pendingQueue.clear();
        preloadingActive.set(false);
        preloadingComplete.set(false);
        preloadedCount = 0;
        totalDiscovered = 0;
    }
}
