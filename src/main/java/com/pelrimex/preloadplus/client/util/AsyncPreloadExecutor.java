package com.pelrimex.preloadplus.client.util;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fixed pool of worker threads for the preloaders. The workers are daemon threads, so they never
 * keep the game process alive.
 */
public class AsyncPreloadExecutor {
    private final ExecutorService executor;

    public AsyncPreloadExecutor(int threads) {
        // The numbering is per pool: "Preload Plus worker 1", "2" and so on. ClientStopTest finds
        // the workers by this prefix.
        AtomicInteger workerNumber = new AtomicInteger();
        // threads must be at least 1, or newFixedThreadPool throws IllegalArgumentException.
        this.executor = Executors.newFixedThreadPool(threads, task -> {
            Thread worker = new Thread(task, "Preload Plus worker " + workerNumber.incrementAndGet());
            worker.setDaemon(true);
            return worker;
        });
    }

    /**
     * The future completes when the task has ended, exceptionally when it threw.
     */
    public CompletableFuture<Void> submit(Runnable task) {
        return CompletableFuture.runAsync(task, executor);
    }

    /**
     * Interrupts running tasks and drops queued ones; the workers then end.
     */
    public void shutdown() {
        // Futures of dropped tasks never complete. A submit after this throws
        // RejectedExecutionException.
        executor.shutdownNow();
    }
}
