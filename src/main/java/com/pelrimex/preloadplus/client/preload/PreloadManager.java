/*
 * Builds one preloader of each kind around an executor sized to half the processors, at least two,
 * and drives them in two phases. onClientStarted posts the first phase to the client thread, where
 * texture, entity, sound, block entity and shader preloads start in parallel and their joint
 * future logs the counts and restores the window title. tick, meant for every client tick, drains
 * the model queue and, the first time a player and level both exist, starts the second phase:
 * model discovery and the font preload. config.enabled gates onClientStarted, onWorldJoin and
 * tick, and shutdown stops the shared executor.
 */
package com.pelrimex.preloadplus.client.preload;

import com.pelrimex.preloadplus.PreloadPlusMod;
import com.pelrimex.preloadplus.client.config.PreloadConfig;
import com.pelrimex.preloadplus.client.memory.MemoryManager;
import com.pelrimex.preloadplus.client.util.AsyncPreloadExecutor;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;

/**
 * Central orchestrator for Preload Plus.
 *
 * - Initial preload (textures, entities, sounds, block entities, shaders) starts on client start
 * - Model and font preload is DEFERRED: triggered when the player first spawns in a world.
 */
public class PreloadManager {

    private final PreloadConfig config;
    private final MemoryManager memoryManager;
    private final AsyncPreloadExecutor executor;

    private final TexturePreloader texturePreloader;
    private final ModelPreloader modelPreloader;
    private final EntityPreloader entityPreloader;
    private final SoundPreloader soundPreloader;
    private final BlockEntityPreloader blockEntityPreloader;
    private final ShaderPreloader shaderPreloader;
    private final FontPreloader fontPreloader;

    /**
     * Set in the completion callback of the initial futures, not when the run starts;
     * triggerInitialPreload checks it to skip runs after one has finished.
     */
    private final AtomicBoolean initialPreloadDone = new AtomicBoolean(false);
    /**
     * getAndSet in startDeferredPreload lets the deferred phase start at most once per manager,
     * although tick meets its condition on every tick in a world.
     */
    private final AtomicBoolean deferredPreloadStarted = new AtomicBoolean(false);

    private CompletableFuture<Void> initialPreloadFuture;

    public PreloadManager(PreloadConfig config, MemoryManager memoryManager) {
        this.config = config;
        this.memoryManager = memoryManager;

        // Half the processors, floored at 2: 8 processors give 4 threads, while 2 or 3 give 2.
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors() / 2);
        this.executor = new AsyncPreloadExecutor(threads);

        this.texturePreloader = new TexturePreloader(config, memoryManager, executor);
        // The model preloader gets no executor; its work runs only from tick.
        this.modelPreloader = new ModelPreloader(config, memoryManager);
        this.entityPreloader = new EntityPreloader(config, memoryManager, executor);
        this.soundPreloader = new SoundPreloader(config, memoryManager, executor);
        this.blockEntityPreloader = new BlockEntityPreloader(config, memoryManager, executor);
        this.shaderPreloader = new ShaderPreloader(config, memoryManager, executor);
        this.fontPreloader = new FontPreloader(config, memoryManager, executor);
    }

    public void onClientStarted(Minecraft client) {
        PreloadPlusMod.LOGGER.info("PreloadManager: client started");
        // With the mod disabled nothing is posted, and tick returns early too, so no preloader
        // runs at all.
        if (!config.enabled) return;
        // Kick off the initial preload (textures, entities, etc.) from the client thread
        client.submit(() -> triggerInitialPreload(client));
    }

    public void onWorldJoin(Minecraft client) {
        PreloadPlusMod.LOGGER.info("PreloadManager: world join");
        // The join is logged even when disabled; the enabled check guards only an empty body.
        if (!config.enabled) return;
        // No-op; model preload is started from tick() once a player and level exist.
    }

    private void triggerInitialPreload(Minecraft client) {
        // Skips only when an earlier run has fully finished; see initialPreloadDone.
        if (initialPreloadDone.get()) return;

        PreloadPlusMod.LOGGER.info("PreloadManager: starting initial preload...");

        // All progress callbacks write the same window title, so with parallel preloaders the last
        // writer wins. Callbacks called on a worker hand the title to the client thread, the only
        // thread that may use the window.
        CompletableFuture<Void> textures = texturePreloader.preloadAll((phase, cur, total) -> {
            // Unlike the entity, sound and block entity callbacks, this one sets the title
            // directly rather than through client.submit.
            if (config.showPreloadProgress) {
                client.getWindow().setTitle("Preload Plus: Loading textures " + cur + "/" + total);
            }
        });

        CompletableFuture<Void> entities = entityPreloader.preloadAll((phase, cur, total) -> {
            // Entity progress arrives from the executor task, so the title change is posted to the
            // client thread.
            if (config.showPreloadProgress) {
                client.submit(() -> client.getWindow().setTitle("Preload Plus: Loading entities " + cur + "/" + total));
            }
        });

        CompletableFuture<Void> sounds = soundPreloader.preloadAll((phase, cur, total) -> {
            if (config.showPreloadProgress) {
                client.submit(() -> client.getWindow().setTitle("Preload Plus: Loading sounds " + cur + "/" + total));
            }
        });

        CompletableFuture<Void> blockEntities = blockEntityPreloader.preloadAll((phase, cur, total) -> {
            // Block entity progress also comes from a worker task, hence the same posting.
            if (config.showPreloadProgress) {
                client.submit(() -> client.getWindow().setTitle("Preload Plus: Loading block entities " + cur + "/" + total));
            }
        });

        // Shaders take no progress callback; their task holds a worker thread until the client
        // thread has run the UI shader preload.
        CompletableFuture<Void> shaders = shaderPreloader.preloadAll();

        // Model preload is handled by tick() once the player is in a world.

        initialPreloadFuture = CompletableFuture.allOf(textures, entities, sounds, blockEntities, shaders);

        // Runs only if all five futures complete normally; if any completes exceptionally, allOf
        // does too and this callback, including the done flag and title reset, is skipped.
        initialPreloadFuture.thenRun(() -> {
            initialPreloadDone.set(true);
            PreloadPlusMod.LOGGER.info("PreloadManager: initial preload complete! " +
                    "Textures: {}, Entities: {}, Sounds: {}, BlockEntities: {}, Shaders: {}",
                    texturePreloader.getPreloadedCount(),
                    entityPreloader.getPreloadedCount(),
                    soundPreloader.getPreloadedCount(),
                    blockEntityPreloader.getPreloadedCount(),
                    shaderPreloader.isComplete() ? "OK" : "FAIL");
            // thenRun may execute on a worker thread, so the title reset is posted to the client
            // thread.
            client.submit(() -> client.getWindow().setTitle("Minecraft " + Minecraft.getInstance().getLaunchedVersion()));
        });
    }

    public void tick(Minecraft client) {
        if (!config.enabled) return;
        // Called every tick; ModelPreloader.tick does nothing until startPreload has run.
        modelPreloader.tick(client);

        // Defer model + font preload until the player first spawns (first world load).
        if (!deferredPreloadStarted.get() && client.player != null && client.level != null) {
            startDeferredPreload(client);
        }
    }

    private void startDeferredPreload(Minecraft client) {
        // getAndSet tests and marks in one step, so only the first call proceeds.
        if (deferredPreloadStarted.getAndSet(true)) return;

        PreloadPlusMod.LOGGER.info("PreloadManager: starting deferred preload (models, fonts)...");

        // Model discovery happens here, synchronously inside tick; since this tick's
        // modelPreloader.tick already ran, draining begins on the next tick.
        modelPreloader.startPreload((phase, cur, total) -> {
            // The model callback fires from ModelPreloader.tick, which this class calls from tick,
            // so the title is set without posting.
            if (config.showPreloadProgress) {
                client.getWindow().setTitle("Preload Plus: Loading models " + cur + "/" + total);
            }
        });

        // The returned future is not kept; it only drives the completion log, which is skipped if
        // the font task fails.
        fontPreloader.preloadAll((phase, cur, total) -> {
            if (config.showPreloadProgress) {
                client.submit(() -> client.getWindow().setTitle("Preload Plus: Loading fonts " + cur + "/" + total));
            }
        }).thenRun(() -> {
            PreloadPlusMod.LOGGER.info("PreloadManager: deferred preload complete! " +
                    "Models: {}, Fonts: {}",
                    modelPreloader.getPreloadedCount(),
                    fontPreloader.isComplete() ? "OK" : "FAIL");
        });
    }

    /**
     * Stops the executor shared by the async preloaders; the model preloader runs from tick and
     * does not use it.
     */
    public void shutdown() {
        executor.shutdown();
    }
}
