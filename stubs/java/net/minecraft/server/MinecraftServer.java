// Stand-in for Minecraft's integrated server: one world, players, scoreboard, tasks and Fabric's events.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.scores.Scoreboard;
import org.slf4j.*;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");
    private final Path scoreboardFile;
    private final Scoreboard scoreboard;
    private final ServerLevel overworld = new ServerLevel();
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static final class PlayerList {
        private final List<ServerPlayer> players = new ArrayList<>();

        public List<ServerPlayer> getPlayers() { return players; }

        public ServerPlayer getPlayer(UUID id) {
            return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
        }

        public void broadcastAll(ClientboundPlayerInfoUpdatePacket packet) {
            players.forEach(player -> player.connection.send(packet));
        }
    }

    /** Loads the world's scoreboard and starts. */
    public MinecraftServer(Path worldDir) {
        LOGGER.info("Starting integrated minecraft server");
        // Vanilla keeps the scoreboard in NBT in the world's data folder; this stub uses a JSON
        // file in the world folder.
        scoreboardFile = worldDir.resolve("scoreboard.json");
        scoreboard = Scoreboard.load(scoreboardFile);
        ServerLifecycleEvents.SERVER_STARTED.forEach(listener -> listener.accept(this));
    }

    public Scoreboard getScoreboard() { return scoreboard; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel overworld() { return overworld; }
    public MinecraftServer getCommands() { return this; }
    public String createCommandSourceStack() { return "Server"; }
    public void execute(Runnable task) { tasks.add(task); }

    /** Nothing draws sky or weather, so a command is only logged. */
    public void performPrefixedCommand(String source, String command) {
        LOGGER.info("[{}: {}]", source, command);
    }

    public ServerPlayer placeNewPlayer(GameProfile profile, ClientPacketListener client) {
        ServerPlayer player = new ServerPlayer(profile);
        player.connection = new ServerGamePacketListenerImpl(player, client);
        playerList.players.add(player);
        overworld.addNewPlayer(player);
        LOGGER.info("{} joined the game", profile.name());
        // Every client gets the whole player list here; vanilla sends only the newcomer to
        // everyone and sends the whole list to the newcomer alone.
        playerList.broadcastAll(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(playerList.players));
        return player;
    }

    public void disconnect(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.forEach(listener -> listener.accept(player.connection, this));
        playerList.players.remove(player);
        overworld.players.remove(player);
        LOGGER.info("{} left the game", player.getScoreboardName());
    }

    /** The queued tasks, then every player in the world ages a tick. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        overworld.players.forEach(player -> player.tickCount++);
        ServerTickEvents.END_SERVER_TICK.forEach(listener -> listener.accept(this));
    }

    public void stop() {
        LOGGER.info("Stopping server");
        List.copyOf(playerList.players).forEach(this::disconnect);
        ServerLifecycleEvents.SERVER_STOPPED.forEach(listener -> listener.accept(this));
        scoreboard.save(scoreboardFile);
    }
}
