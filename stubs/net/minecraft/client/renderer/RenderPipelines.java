// Stand-in for Minecraft's RenderPipelines (not the real class): the names of a few static pipelines.
package net.minecraft.client.renderer;

import java.util.List;

public final class RenderPipelines {
    private static final List<String> STATIC_PIPELINES = List.of("solid", "cutout", "translucent", "gui", "text");

    public static List<String> getStaticPipelines() {
        return STATIC_PIPELINES;
    }
}
