/*
 * Keeps a scoreboard objective in which each online player's score is that player's health plus
 * absorption, shown with a heart-style number format. When the server starts, the objective is
 * created if it is missing and is put into or taken out of the below-name and Tab-list slots
 * according to the config. At the end of every server tick each player's value is recomputed. The
 * score is written only when that value differs from the one cached in LAST. Disconnect drops the
 * player's cache entry and score, and server stop empties the cache, so a rejoin or a restarted
 * server in the same process always rewrites scores.
 */
package com.chaos.heart;

import com.chaos.heart.config.HeartConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.FixedFormat;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreAccess;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Muestra la vida de cada jugador bajo su nombre (sobre la cabeza) y en
 * la lista de jugadores (tecla Tab), usando un objetivo dummy con un
 * numberFormat fijo por jugador.
 */
public class ChaosHeart implements ModInitializer {

    public static final String MOD_ID = "chaosheart";
    /**
     * SelfTest and the mixins read this name, so a rename carries over.
     */
    public static final String OBJECTIVE = "chaosheart";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Último valor escrito por jugador, para no reescribir el score cada tick. */
    private static final Map<UUID, Integer> LAST = new HashMap<>();

    @Override
    public void onInitialize() {
        // Loaded before any event is registered, because setupObjective and the heart text built
        // in tick both read HeartConfig.get().
        HeartConfig.load();

        ServerLifecycleEvents.SERVER_STARTED.register(ChaosHeart::setupObjective);
        // Without this, a second integrated server in the same process could skip writing a player
        // whose value matches a stale cache entry, leaving no score on the new scoreboard.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> LAST.clear());
        ServerTickEvents.END_SERVER_TICK.register(ChaosHeart::tick);

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            ServerPlayer player = handler.getPlayer();
            LAST.remove(player.getUUID());
            Objective objective = server.getScoreboard().getObjective(OBJECTIVE);
            if (objective != null) {
                // The objective may have been removed by a command, hence the null check;
                // resetting keeps a departed player's line off the scoreboard.
                server.getScoreboard().resetSinglePlayerScore(player, objective);
            }
        });
    }

    /**
     * Reuses an objective already in the scoreboard, so running it again only re-applies the two
     * display slots from the config.
     */
    private static void setupObjective(MinecraftServer server) {
        Scoreboard scoreboard = server.getScoreboard();
        Objective objective = scoreboard.getObjective(OBJECTIVE);
        if (objective == null) {
            // No objective-wide number format is given; every displayed number comes from the
            // per-score FixedFormat that tick sets.
            objective = scoreboard.addObjective(OBJECTIVE, ObjectiveCriteria.DUMMY, Component.empty(),
                    ObjectiveCriteria.RenderType.INTEGER, false, null);
        }

        HeartConfig config = HeartConfig.get();
        if (config.showAboveName) {
            scoreboard.setDisplayObjective(DisplaySlot.BELOW_NAME, objective);
        } else if (scoreboard.getDisplayObjective(DisplaySlot.BELOW_NAME) == objective) {
            // The slot is cleared only when it holds this objective, so another objective placed
            // there is left alone when the option is off.
            scoreboard.setDisplayObjective(DisplaySlot.BELOW_NAME, null);
        }

        if (config.showInTab) {
            scoreboard.setDisplayObjective(DisplaySlot.LIST, objective);
        } else if (scoreboard.getDisplayObjective(DisplaySlot.LIST) == objective) {
            scoreboard.setDisplayObjective(DisplaySlot.LIST, null);
        }
    }

    /**
     * If the objective is gone, nothing is written until setupObjective recreates it on the next
     * server start.
     */
    private static void tick(MinecraftServer server) {
        Scoreboard scoreboard = server.getScoreboard();
        Objective objective = scoreboard.getObjective(OBJECTIVE);
        if (objective == null) {
            return;
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            int value = HeartText.value(player);
            // put returns the previous value, or null for a player not yet cached. For example,
            // stored 20 and now 20 skips the write; stored 20 and now 17 writes 17; a first tick
            // always writes.
            Integer previous = LAST.put(player.getUUID(), value);
            if (previous != null && previous == value) {
                continue;
            }

            ScoreAccess score = scoreboard.getOrCreatePlayerScore(player, objective);
            // The score stays numeric, while the display shows the FixedFormat, e.g. 17 becomes a
            // white "17" followed by the config symbol in red.
            score.numberFormatOverride(new FixedFormat(HeartText.of(value)));
            score.set(value);
        }
    }
}
