// Stand-in for Fabric API's SimpleSynchronousResourceReloadListener (not the real interface): a reload
// listener with an id.
package net.fabricmc.fabric.api.resource;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public interface SimpleSynchronousResourceReloadListener {
    Identifier getFabricId();

    void onResourceManagerReload(ResourceManager resourceManager);
}
