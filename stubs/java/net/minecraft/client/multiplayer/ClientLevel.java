// Stand-in for Minecraft's client world: the players that the server has, and the server's scoreboard.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel {
    private final MinecraftServer server;
    private final Map<UUID, AbstractClientPlayer> players = new LinkedHashMap<>();

    public ClientLevel(MinecraftServer server) { this.server = server; }

    public Scoreboard getScoreboard() { return server.getScoreboard(); }
    public Collection<AbstractClientPlayer> players() { return players.values(); }
    public AbstractClientPlayer getPlayer(UUID id) { return players.get(id); }

    /** What the server sends each tick: who is in the world, how old and how healthy. */
    public void sync() {
        players.keySet().removeIf(id -> server.overworld().players.stream().noneMatch(p -> p.getUUID().equals(id)));
        for (ServerPlayer from : server.overworld().players) {
            AbstractClientPlayer to = players.computeIfAbsent(from.getUUID(), id -> new AbstractClientPlayer(this, from.getGameProfile()));
            to.tickCount = from.tickCount;
            to.getAttribute(Attributes.MAX_HEALTH).setBaseValue(from.getMaxHealth());
            to.setHealth(from.getHealth());
            to.setAbsorptionAmount(from.getAbsorptionAmount());
        }
    }
}
