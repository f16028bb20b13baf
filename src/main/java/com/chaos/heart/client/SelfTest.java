/*
 * Runs a scripted screenshot sequence in a singleplayer world when the chaosheart.selftest
 * property is set. A client-tick counter drives the timeline. At START it queues setup on the
 * server thread, which clears an area, places the real player as a fixed camera and spawns a fake
 * "friend" in front of it. After that, at fixed tick offsets, it changes the friend's or the
 * player's health and effects through server-thread tasks, grabs screenshots and finally stops the
 * client. The friend's score is written by updateFriendScore after each change, because
 * ChaosHeart's tick walks only the server player list and the friend is only added to the level.
 */
package com.chaos.heart.client;

import com.chaos.heart.ChaosHeart;
import com.chaos.heart.HeartText;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.numbers.FixedFormat;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreAccess;

/**
 * Autoprueba del cliente, activada con la propiedad chaosheart.selftest: prepara una
 * escena con un jugador falso y toma capturas de la etiqueta de nombre y de la lista Tab.
 */
public final class SelfTest {

    /**
     * Setup is queued at tick 60, and the timeline offset t subtracts START twice, so the first
     * shot (t == SCENE) comes at tick 160, 100 ticks after setup.
     */
    private static final int START = 60;
    /**
     * Gap between scene changes, giving a queued change 40 ticks to reach the client before the
     * next shot.
     */
    private static final int SCENE = 40;
    /**
     * Number of consecutive-tick screenshots taken by frames.
     */
    private static final int FRAMES = 20;

    private static final GameProfile FRIEND = new GameProfile(
            UUID.fromString("6c1e2a4b-3d5f-4a7b-9c8d-0e1f2a3b4c5d"), "ChaosFriend");

    /**
     * Starts at -1 so the first counted tick is 0; it counts only ticks that pass the guard in
     * tick.
     */
    private static int ticks = -1;

    private static FakePlayer friend;

    /** Posición de la cámara, fijada en el hilo del servidor y leída en el tick del cliente. */
    private static volatile Vec3 camera;

    private SelfTest() {
    }

    public static boolean enabled() {
        return System.getProperty("chaosheart.selftest") != null;
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(SelfTest::tick);
    }

    private static void tick(Minecraft mc) {
        // Nothing runs, and the counter does not advance, until a world is open on the integrated
        // server.
        if (mc.player == null || mc.level == null || mc.getSingleplayerServer() == null) {
            return;
        }

        // Evita que el juego se pause al perder el foco.
        mc.options.pauseOnLostFocus = false;
        // Quita los avisos para que no salgan en las capturas.
        mc.gui.toastManager().clear();

        ticks++;
        if (ticks == START) {
            onServer(mc, SelfTest::setup);
        }

        // The player is pinned every tick to the spot recorded in setup, at yaw 180 (facing -z,
        // toward the friend 4 blocks away) and a slight upward pitch, so every shot has the same
        // framing.
        if (camera != null) {
            mc.player.setPos(camera);
            mc.player.setDeltaMovement(Vec3.ZERO);
            mc.player.setYRot(180.0F);
            mc.player.setXRot(-8.0F);
        }

        // Example: ticks 160 gives t = 160 - 60 - 60 = 40, the first scene.
        int t = ticks - START - START;

        // Escenas: vida completa, absorción dorada, vida máxima extra, vida baja y la lista Tab.
        if (t == SCENE) {
            shot(mc, "01_nametag");

            // Each scene takes its shot first, then queues the next state. Absorption at amplifier
            // 0 adds 4 points, so the value becomes 20 + 4 = 24, which is above 20 and turns the
            // symbol gold.
            onFriend(mc, f -> f.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 6000, 0)));
        }
        if (t == SCENE * 2) {
            shot(mc, "02_nametag_gold");

            onFriend(mc, f -> {
                f.removeEffect(MobEffects.ABSORPTION);
                // With absorption removed, max health 40 gives a value of 40, which is still gold.
                f.getAttribute(Attributes.MAX_HEALTH).setBaseValue(40.0);
                f.setHealth(40.0F);
            });
        }
        if (t == SCENE * 3) {
            shot(mc, "03_nametag_extra_hearts");

            onFriend(mc, f -> {
                f.getAttribute(Attributes.MAX_HEALTH).setBaseValue(20.0);
                // Max health goes back to 20 and health 3 gives a value of 3, inside the isLow
                // range of 1 to 4.
                f.setHealth(3.0F);
            });
        }
        // Captures t 160 to 179 as 04_nametag_low_f00 to _f19.
        frames(mc, t, SCENE * 4, "04_nametag_low");

        if (t == SCENE * 5 - 10) {
            // The Tab key is held 10 ticks before the shot so the list is open; it is not released
            // before the client stops.
            mc.options.keyPlayerList.setDown(true);
        }
        if (t == SCENE * 5) {
            shot(mc, "05_tab");
        }
        // Samples the Tab list for 20 ticks starting at t 202, with the friend still at low
        // health.
        frames(mc, t, SCENE * 5 + 2, "05_tab_low");

        if (t == SCENE * 6) {
            // Amplifier 1 gives the real player 8 absorption points; with the full health set in
            // setup, that is 20 + 8 = 28, shown gold in the list.
            onServer(mc, server -> me(mc, server).addEffect(
                    new MobEffectInstance(MobEffects.ABSORPTION, 6000, 1)));
        }
        if (t == SCENE * 7) {
            shot(mc, "06_tab_gold");
        }

        if (t == SCENE * 7 + 10) {
            ChaosHeart.LOGGER.info("[selftest] terminado");
            // The test stops the client on its own once the last shot has had 10 ticks.
            mc.stop();
        }
    }

    /** Screenshots at consecutive ticks, to sample the heartbeat. */
    private static void frames(Minecraft mc, int t, int start, String name) {
        // Example: t 165 with start 160 gives i 5 and the name "04_nametag_low_f05"; ticks outside
        // the 20-frame window take no shot.
        int i = t - start;
        if (i >= 0 && i < FRAMES) {
            shot(mc, String.format("%s_f%02d", name, i));
        }
    }

    /**
     * Runs on the server thread through onServer.
     */
    private static void setup(MinecraftServer server) {
        ServerLevel level = server.overworld();
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "time set day");
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "weather clear 6000");

        // Flat, clear place to frame the friend head-on.
        BlockPos origin = level.getRespawnData().pos().offset(120, 0, 120);
        // Loads the chunk first so the heightmap lookup sees real terrain.
        level.getChunk(origin);
        BlockPos ground = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin);
        // Rebuilds a level patch so surrounding terrain does not block the view.
        clearScene(level, ground);

        // In singleplayer the first listed player is the host, whose client runs this test.
        ServerPlayer me = server.getPlayerList().getPlayers().get(0);
        me.setGameMode(GameType.SURVIVAL);
        me.setHealth(me.getMaxHealth());
        me.getFoodData().setFoodLevel(20);
        me.teleportTo(level, ground.getX() + 0.5, ground.getY(), ground.getZ() + 4.5,
                Set.of(), 180.0F, -8.0F, false);
        // Published to the client thread through the volatile field once the teleport has placed
        // the player.
        camera = me.position();

        friend = FakePlayer.get(level, FRIEND);
        friend.snapTo(ground.getX() + 0.5, ground.getY(), ground.getZ() + 0.5, 0.0F, 0.0F);
        friend.setYHeadRot(0.0F);
        friend.setHealth(20.0F);
        // The player-info entry is sent before the entity joins the level, so clients have the
        // friend's profile when it spawns and list it in Tab.
        server.getPlayerList().broadcastAll(
                ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(friend)));
        level.addNewPlayer(friend);
        // Gives the friend a score at once, because ChaosHeart's tick does not cover it.
        updateFriendScore(server);
    }

    private static void clearScene(ServerLevel level, BlockPos ground) {
        // Box spans x -12..12, y -3..20 and z -10..12 around the ground: air from ground level up,
        // grass one below and dirt further down. Flag 2 sends each change to clients.
        for (BlockPos pos : BlockPos.betweenClosed(ground.offset(-12, -3, -10), ground.offset(12, 20, 12))) {
            int dy = pos.getY() - ground.getY();
            BlockState state = dy >= 0 ? Blocks.AIR.defaultBlockState()
                    : dy == -1 ? Blocks.GRASS_BLOCK.defaultBlockState() : Blocks.DIRT.defaultBlockState();
            level.setBlock(pos, state, 2);
        }
    }

    /** Escribe en el objetivo el valor y el formato de corazones del amigo. */
    private static void updateFriendScore(MinecraftServer server) {
        Objective objective = server.getScoreboard().getObjective(ChaosHeart.OBJECTIVE);
        // Quietly does nothing if the objective does not exist or the friend has not been spawned.
        if (objective == null || friend == null) {
            return;
        }
        int value = HeartText.value(friend);
        ScoreAccess score = server.getScoreboard().getOrCreatePlayerScore(friend, objective);
        score.numberFormatOverride(new FixedFormat(HeartText.of(value)));
        score.set(value);

    }

    private static ServerPlayer me(Minecraft mc, MinecraftServer server) {
        // Finds the server-side player matching the client player by UUID.
        return server.getPlayerList().getPlayer(mc.player.getUUID());
    }

    private static void onFriend(Minecraft mc, Consumer<ServerPlayer> action) {
        // Both the change and the score rewrite run together on the server thread; they are
        // skipped if setup has not yet created the friend.
        onServer(mc, server -> {
            if (friend != null) {
                action.accept(friend);
                updateFriendScore(server);
            }
        });
    }

    private static void onServer(Minecraft mc, Consumer<MinecraftServer> action) {
        MinecraftServer server = mc.getSingleplayerServer();
        // execute queues the task on the server thread, so client-tick code never touches server
        // state directly.
        server.execute(() -> action.accept(server));
    }

    private static void shot(Minecraft mc, String name) {
        // Writes selftest_<name>.png under the game directory at scale 1 and logs the result
        // message.
        Screenshot.grab(mc.gameDirectory, "selftest_" + name + ".png", mc.gameRenderer.mainRenderTarget(), 1,
                msg -> ChaosHeart.LOGGER.info("[selftest] {}", msg.getString()));
    }
}
