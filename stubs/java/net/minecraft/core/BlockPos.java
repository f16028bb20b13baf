// Stand-in for Minecraft's block position.
package net.minecraft.core;

import java.util.*;

public record BlockPos(int getX, int getY, int getZ) {
    public BlockPos offset(int x, int y, int z) { return new BlockPos(getX + x, getY + y, getZ + z); }

    /**
     * Reversed corners give no positions here, and each position is a new object, whereas vanilla
     * handles either corner order and reuses one mutable position.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos from, BlockPos to) {
        List<BlockPos> box = new ArrayList<>();
        for (int x = from.getX; x <= to.getX; x++) {
            for (int y = from.getY; y <= to.getY; y++) {
                for (int z = from.getZ; z <= to.getZ; z++) {
                    box.add(new BlockPos(x, y, z));
                }
            }
        }
        return box;
    }
}
