// Stand-in for Minecraft's ReloadableTexture (not the real class): a texture read from a resource;
// it keeps the bytes it read, as nothing is uploaded to a GPU here.
package net.minecraft.client.renderer.texture;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public abstract class ReloadableTexture extends AbstractTexture {
    private final Identifier resourceId;
    private byte[] contents;

    protected ReloadableTexture(Identifier resourceId) {
        this.resourceId = resourceId;
    }

    public Identifier resourceId() {
        return resourceId;
    }

    public void loadContents(ResourceManager resourceManager) throws IOException {
        try (InputStream in = resourceManager.getResource(resourceId)
                .orElseThrow(() -> new FileNotFoundException(resourceId.toString())).open()) {
            contents = in.readAllBytes();
        }
    }
}
