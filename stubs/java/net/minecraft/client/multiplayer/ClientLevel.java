// Stand-in for Minecraft's client world: what it sees of the server's world.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel {
    private final MinecraftServer server;

    public ClientLevel(MinecraftServer server) { this.server = server; }

    public Scoreboard getScoreboard() { return server.getScoreboard(); }

    /** The players in the server's world, as they are at this tick. */
    public List<AbstractClientPlayer> players() {
        return server.overworld().players.stream().map(player -> new AbstractClientPlayer(this, player)).toList();
    }
}
