// Stand-in for Minecraft's server player; nothing reads game mode or food.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.Set;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(GameProfile profile) { super(profile); }

    /**
     * The mode is ignored here, unlike vanilla, which changes it and tells the client.
     */
    public void setGameMode(GameType gameMode) {}
    public FoodData getFoodData() { return new FoodData(); }

    public static class FoodData {
        public void setFoodLevel(int level) {}
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot,
            boolean setCamera) {
        snapTo(x, y, z, yRot, xRot);
    }
}
