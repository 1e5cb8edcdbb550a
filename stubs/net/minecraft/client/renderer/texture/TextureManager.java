// Stand-in for Minecraft's TextureManager (not the real class): keeps each texture under its id once
// its resource has been read through the resource manager.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> byPath = new HashMap<>();
    private final ResourceManager resourceManager;

    public TextureManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /**
     * Fails, registering nothing, when the texture's resource is missing or unreadable.
     */
    public void registerAndLoad(Identifier id, ReloadableTexture texture) {
        try {
            texture.loadContents(resourceManager);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        register(id, texture);
    }

    private void register(Identifier id, AbstractTexture texture) {
        byPath.put(id, texture);
    }

    public AbstractTexture getTexture(Identifier id) {
        // Unknown ids give null; the game loads a SimpleTexture instead.
        return byPath.get(id);
    }
}
