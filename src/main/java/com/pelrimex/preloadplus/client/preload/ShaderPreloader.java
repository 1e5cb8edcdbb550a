/*
 * Runs one task on the shared executor that logs how many static render pipelines exist and has
 * the client thread preload the UI shader from the client's resource manager, waiting until that
 * finishes. preloadAll returns an already completed future when shader preloading is disabled;
 * otherwise the volatile flag read by isComplete is set once the task ends, whether or not the UI
 * shader load succeeded. reset clears only that flag.
 */
package com.pelrimex.preloadplus.client.preload;

import com.pelrimex.preloadplus.PreloadPlusMod;
import com.pelrimex.preloadplus.client.config.PreloadConfig;
import com.pelrimex.preloadplus.client.memory.MemoryManager;
import com.pelrimex.preloadplus.client.util.AsyncPreloadExecutor;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.server.packs.resources.ResourceProvider;

/**
 * Reports the static shader pipelines and warms up the UI shader.
 */
public class ShaderPreloader {

    private final PreloadConfig config;
    private final MemoryManager memoryManager;
    private final AsyncPreloadExecutor executor;

    private volatile boolean preloadingComplete = false;

    public ShaderPreloader(PreloadConfig config, MemoryManager memoryManager,
                           AsyncPreloadExecutor executor) {
        this.config = config;
        this.memoryManager = memoryManager;
        this.executor = executor;
    }

    public CompletableFuture<Void> preloadAll() {
        // When disabled, isComplete stays false, which PreloadManager's summary reports as FAIL.
        if (!config.shaderPreloadEnabled) {
            return CompletableFuture.completedFuture(null);
        }

        return executor.submit(() -> {
            Minecraft client = Minecraft.getInstance();
            GameRenderer gameRenderer = client.gameRenderer;

            // Only the number of static pipelines is logged; no pipeline is compiled here.
            PreloadPlusMod.LOGGER.info("ShaderPreloader: preloading {} static pipelines",
                RenderPipelines.getStaticPipelines().size());

            // Preload UI shader
            try {
                ResourceProvider resourceProvider = client.getResourceManager();
                // Run on the client thread and wait for it
                client.submit(() -> {
                    try {
                        // Shader load errors are caught inside the client task, so join completes
                        // normally and the outer catch sees only failures from getting the
                        // resource manager or from submit and join.
                        gameRenderer.preloadUiShader(resourceProvider);
                    } catch (Exception e) {
                        PreloadPlusMod.LOGGER.warn("ShaderPreloader: failed to preload UI shader", e);
                    }
                }).join();
            } catch (Exception e) {
                PreloadPlusMod.LOGGER.warn("ShaderPreloader: UI shader preload failed", e);
            }

            // Set even after either catch logged a failure, so an OK in PreloadManager's summary
            // means the task ran, not that the shader loaded.
            preloadingComplete = true;
            if (config.logPreloadStats) {
                PreloadPlusMod.LOGGER.info("ShaderPreloader: complete");
            }
        });
    }

    public boolean isComplete() { return preloadingComplete; }
    public void reset() { preloadingComplete = false; }
}
