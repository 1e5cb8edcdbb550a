// Stand-in for Minecraft's AttributeSupplier (not the real class): a living type's base attribute values.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

public record AttributeSupplier(Map<String, Double> baseValues) {}
