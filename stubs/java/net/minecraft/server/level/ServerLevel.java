// Stand-in for Minecraft's server world: flat ground, blocks kept in a map, and the players in it.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel {
    private static final int GROUND = 64;
    public final List<ServerPlayer> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public record RespawnData(BlockPos pos) {}

    public RespawnData getRespawnData() { return new RespawnData(new BlockPos(0, GROUND, 0)); }
    /** The flat world has every chunk already. */
    public void getChunk(BlockPos pos) {}
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.getX(), GROUND, pos.getZ()); }
    public void setBlock(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); }
    public void addNewPlayer(ServerPlayer player) { players.add(player); }
}
