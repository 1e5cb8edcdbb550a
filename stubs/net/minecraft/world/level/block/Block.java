// Stand-in for Minecraft's Block (not the real class): a block and the states it can take.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.StateDefinition;

public class Block {
    private final StateDefinition stateDefinition;

    /**
     * Takes a state count, unlike Minecraft's Block, which takes properties.
     */
    public Block(int stateCount) {
        this.stateDefinition = new StateDefinition(this, stateCount);
    }

    public StateDefinition getStateDefinition() {
        return stateDefinition;
    }
}
