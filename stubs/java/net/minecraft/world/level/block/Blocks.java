// Stand-in for Minecraft's blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public enum Blocks {
    AIR, GRASS_BLOCK, DIRT;

    public BlockState defaultBlockState() {
        // This gives a new state on each call, where vanilla returns one shared instance.
        return new BlockState(this);
    }
}
