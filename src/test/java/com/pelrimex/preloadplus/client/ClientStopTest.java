/*
 * Checks that the client stop event ends the preload worker threads and writes the settings file
 * again after it was deleted. Workers are found by thread-name prefix among all live threads, and
 * the test polls for up to five seconds because they may end after the event returns.
 */
package com.pelrimex.preloadplus.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrimex.preloadplus.TestGame;

import java.nio.file.Files;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ClientStopTest {

    @Test
    void stoppingEndsTheWorkersAndWritesTheSettings() throws Exception {
        Minecraft client = TestGame.start(null);
        new PreloadPlusClient().onInitializeClient();
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        // The fixed pool makes threads only as tasks arrive, so waiting for the initial preload
        // guarantees workers exist before they are checked.
        TestGame.tickUntil("initial preload complete!");
        assertTrue(workersAlive());
        // With the file gone, its presence afterwards can only come from the stop handler.
        Files.delete(TestGame.configFile());

        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);

        assertTrue(Files.exists(TestGame.configFile()));
        long deadline = System.currentTimeMillis() + 5_000;
        while (workersAlive() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertFalse(workersAlive());
    }

    private static boolean workersAlive() {
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.isAlive() && thread.getName().startsWith("Preload Plus worker"));
    }
}
