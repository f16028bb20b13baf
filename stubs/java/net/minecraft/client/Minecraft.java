// Stand-in for Minecraft's client: a world in the game folder with an integrated server, 20 ticks a second.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.util.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    public final File gameDirectory;
    private final String username;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public AbstractClientPlayer player;
    public ClientLevel level;
    private MinecraftServer server;
    private ClientPacketListener connection;
    private volatile boolean running = true;

    public static final class Options {
        public boolean pauseOnLostFocus = true;
        public final KeyMapping keyPlayerList = new KeyMapping();
    }

    public static final class KeyMapping {
        private boolean down;

        public boolean isDown() { return down; }
        public void setDown(boolean down) { this.down = down; }
    }

    /** No toast is ever shown. */
    public static final class Gui {
        public final Hud hud = new Hud();

        public List<Object> toastManager() { return new ArrayList<>(); }
    }

    public static final class Hud {
        private int guiTicks;

        public int getGuiTicks() { return guiTicks; }
    }

    public interface DeltaTracker {
        float getGameTimeDeltaPartialTick(boolean runsNormally);
    }

    public Minecraft(File gameDirectory, String username) {
        this.gameDirectory = gameDirectory;
        this.username = username;
        FabricLoader.getInstance().launch(gameDirectory.toPath());
    }

    public MinecraftServer getSingleplayerServer() { return server; }
    public ClientPacketListener getConnection() { return connection; }
    /** A frame is drawn once a tick, at the tick itself. */
    public DeltaTracker getDeltaTracker() { return runsNormally -> 0; }
    public void stop() { running = false; }

    public void joinWorld() {
        server = new MinecraftServer(new File(gameDirectory, "saves/world").toPath());
        connection = new ClientPacketListener();
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes());
        level = new ClientLevel(server);
        player = new AbstractClientPlayer(level, server.placeNewPlayer(new GameProfile(id, username), connection));
    }

    public void tick() {
        // Tick listeners fire before the server tick and the frame in this stub, all on one
        // thread; in Minecraft, END_CLIENT_TICK fires at the end of the client tick and the
        // integrated server ticks on its own thread.
        ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.accept(this));
        gui.hud.guiTicks++;
        server.tick();
        gameRenderer.render();
    }

    public void leaveWorld() {
        server.stop();
        server = null;
        level = null;
        player = null;
    }

    /** Runs until stop() or the process is interrupted, then leaves the world. */
    public void run() throws InterruptedException {
        Thread main = Thread.currentThread();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            running = false;
            try {
                main.join();
            } catch (InterruptedException e) {
                // Exiting anyway.
            }
        }));
        joinWorld();
        while (running) {
            tick();
            Thread.sleep(50);
        }
        leaveWorld();
    }
}
