// Stand-in for Minecraft's ResourceProvider (not the real class): finds one resource by its id.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public interface ResourceProvider {
    Optional<Resource> getResource(Identifier id);
}
