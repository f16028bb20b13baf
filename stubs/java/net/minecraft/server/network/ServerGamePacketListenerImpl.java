// Stand-in for Minecraft's server side of a connection, joined in memory to the client's side.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;

public record ServerGamePacketListenerImpl(ServerPlayer getPlayer, ClientPacketListener client) {
    public void send(ClientboundPlayerInfoUpdatePacket packet) { client.handlePlayerInfoUpdate(packet); }
}
