/*
 * Holds every user setting as a public field with a default, and reads and writes them as
 * pretty-printed JSON in the loader's config directory. load falls back to defaults when the file
 * is missing, unreadable or malformed, and writes a fresh file only when none exists. save creates
 * the directory if needed, overwrites the file and silently drops I/O errors.
 */
package com.pelrimex.preloadplus.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class PreloadConfig {
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("preload-plus.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // General
    public boolean enabled = true;

    // Chunk preloading
    public int chunkPreloadRadius = 12;
    public int chunkDirectionalExtra = 4;
    public int chunkMaxConcurrentLoads = 8;

    // Texture preloading
    public boolean texturePreloadEnabled = true;
    public boolean preloadAllTextures = true;

    // Model preloading
    public boolean modelPreloadEnabled = true;

    // Entity preloading
    public boolean entityPreloadEnabled = true;

    // Sound preloading
    public boolean soundPreloadEnabled = true;

    // Block entity preloading
    public boolean blockEntityPreloadEnabled = true;

    // Shader preloading
    public boolean shaderPreloadEnabled = true;

    // Font preloading
    public boolean fontPreloadEnabled = true;

    // Memory management
    public boolean aggressiveGc = false;
    /**
     * Sizes are in megabytes; MemoryManager clamps the max to the JVM heap, and it clamps the soft
     * and hard limits to that result.
     */
    public int maxMemoryMB = 4096;
    public int cacheSoftLimitMB = 3072;
    public int cacheHardLimitMB = 3584;

    // Debug
    public boolean showPreloadProgress = true;
    public boolean logPreloadStats = true;

    public static PreloadConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                // Gson fills only the keys present in the JSON, so missing keys keep the
                // field-initializer defaults; an empty file parses to null, which is handled on
                // the next line.
                PreloadConfig loaded = GSON.fromJson(json, PreloadConfig.class);
                return loaded != null ? loaded : new PreloadConfig();
            } catch (IOException | JsonParseException e) {
                // A broken file is left as is here; it is overwritten only when save runs later,
                // for example when the client stops.
                return new PreloadConfig();
            }
        }
        PreloadConfig config = new PreloadConfig();
        config.save();
        return config;
    }

    public void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            // Ignore
        }
    }
}
