// Stand-in for Minecraft's StateDefinition (not the real class): the list of a block's states.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.level.block.Block;

public class StateDefinition {
    private final List<BlockState> states;

    public StateDefinition(Block owner, int stateCount) {
        // These states carry no property values, unlike Minecraft's.
        this.states = Stream.generate(() -> new BlockState(owner)).limit(stateCount).toList();
    }

    public List<BlockState> getPossibleStates() {
        return states;
    }
}
