// Stand-in for Minecraft's player info packet: the profiles to add to the tab list.
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.server.level.ServerPlayer;

public record ClientboundPlayerInfoUpdatePacket(List<GameProfile> profiles) {
    public static ClientboundPlayerInfoUpdatePacket createPlayerInitializing(Collection<? extends ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(players.stream().map(ServerPlayer::getGameProfile).toList());
    }
}
