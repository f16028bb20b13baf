// Stand-in for Minecraft's client side of the connection: the tab list that the server broadcast.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfo = new LinkedHashMap<>();

    public void handlePlayerInfoUpdate(ClientboundPlayerInfoUpdatePacket packet) {
        packet.profiles().forEach(profile -> playerInfo.putIfAbsent(profile.id(), new PlayerInfo(profile)));
    }

    public PlayerInfo getPlayerInfo(UUID id) { return playerInfo.get(id); }
    public Collection<PlayerInfo> getOnlinePlayers() { return playerInfo.values(); }
}
