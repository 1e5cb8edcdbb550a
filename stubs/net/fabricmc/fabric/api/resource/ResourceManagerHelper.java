// Stand-in for Fabric API's ResourceManagerHelper (not the real class): keeps the reload listeners of
// each pack type and calls them, in order, when the host reloads those resources.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ResourceManagerHelper {
    private static final Map<PackType, ResourceManagerHelper> HELPERS = new EnumMap<>(PackType.class);
    private final List<SimpleSynchronousResourceReloadListener> listeners = new ArrayList<>();

    public static synchronized ResourceManagerHelper get(PackType type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    public void registerReloadListener(SimpleSynchronousResourceReloadListener listener) {
        // Fabric warns and skips a repeated id; this stub adds the listener again.
        listeners.add(listener);
    }

    /** Returns the ids of the listeners called. */
    public List<Identifier> reload(ResourceManager resourceManager) {
        List<Identifier> ids = new ArrayList<>();
        for (SimpleSynchronousResourceReloadListener listener : listeners) {
            listener.onResourceManagerReload(resourceManager);
            ids.add(listener.getFabricId());
        }
        return ids;
    }
}
