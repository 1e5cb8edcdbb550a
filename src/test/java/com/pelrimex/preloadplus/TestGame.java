package com.pelrimex.preloadplus;

import static org.junit.jupiter.api.Assertions.fail;

import example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/**
 * One game a test JVM, as the example host makes it: a game folder in a temporary folder with a
 * small pack, the client stand-in and the host's content; what is printed and logged is kept.
 */
public final class TestGame {
    /**
     * One buffer for the whole JVM. A second start() would wrap the already wrapped streams and
     * keep each byte twice.
     */
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    /**
     * configFile() and tickUntil(text) act on the game started last.
     */
    private static Minecraft client;

    /** settingsJson, when not null, is written as config/preload-plus.json first. */
    public static Minecraft start(String settingsJson) throws IOException {
        System.setOut(keeping(System.out));
        System.setErr(keeping(System.err));
        Path game = Files.createTempDirectory("preload-plus-game");
        // Of these, only the three .png files under block/, item/ and entity/ are expected to load
        // (Textures: 3). The two font files give "cached 2 font definitions".
        for (String file : new String[] {"minecraft/textures/block/stone.png", "minecraft/textures/item/stick.png",
                "examplemod/textures/entity/golem.png", "minecraft/textures/unlisted/other.png",
                "minecraft/textures/block/notes.txt", "minecraft/font/default.json", "examplemod/font/runes.json"}) {
            Path path = game.resolve("assets").resolve(file);
            Files.createDirectories(path.getParent());
            // Every file, fonts included, gets the same four bytes.
            Files.write(path, new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        if (settingsJson != null) {
            Files.createDirectories(game.resolve("config"));
            // The file is written before the client exists, so its first load reads it. With null
            // no file exists, and the first start writes the defaults.
            Files.writeString(configFile(game), settingsJson);
        }
        client = new Minecraft(game, ExampleHost.VERSION);
        ExampleHost.registerContent();
        return client;
    }

    public static Path configFile() {
        return configFile(client.gameDirectory);
    }

    private static Path configFile(Path game) {
        return game.resolve("config/preload-plus.json");
    }

    public static String output() {
        // Worker threads append while the test thread reads, so both sides lock OUTPUT.
        synchronized (OUTPUT) {
            return OUTPUT.toString(StandardCharsets.UTF_8);
        }
    }

    public static void clearOutput() {
        synchronized (OUTPUT) {
            OUTPUT.reset();
        }
    }

    /** Runs the host's game loop until the output holds the text. */
    public static void tickUntil(String text) throws InterruptedException {
        tickUntil(text, client::runTick);
    }

    /** Runs the given tick until the output holds the text, for at most ten seconds. */
    public static void tickUntil(String text, Runnable tick) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!output().contains(text)) {
            if (System.currentTimeMillis() > deadline) fail("Never printed: " + text + "\n" + output());
            tick.run();
            // The 5 ms pause lets ticks run far faster than the host's 50 ms loop.
            Thread.sleep(5);
        }
    }

    private static PrintStream keeping(PrintStream original) {
        return new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // Single bytes go through the array form, so console and buffer both get every
                // byte.
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int offset, int length) {
                // The console is written outside the lock; only the buffer needs it.
                original.write(bytes, offset, length);
                synchronized (OUTPUT) {
                    OUTPUT.write(bytes, offset, length);
                }
            }
        }, true, StandardCharsets.UTF_8);
    }
}
