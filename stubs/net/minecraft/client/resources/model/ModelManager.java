// Stand-in for Minecraft's ModelManager (not the real class): hands out a placeholder model for each
// block state or item id asked for and remembers which it has made; nothing is baked or rendered.
package net.minecraft.client.resources.model;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public class ModelManager {
    private final Set<Object> madeModels = ConcurrentHashMap.newKeySet();

    public BlockModelSet getBlockModelSet() {
        return this::model;
    }

    public Object getItemModel(Identifier id) {
        return model(id);
    }

    public int getModelCount() {
        return madeModels.size();
    }

    private Object model(Object key) {
        madeModels.add(key);
        return key;
    }

    public interface BlockModelSet {
        Object get(BlockState state);
    }
}
