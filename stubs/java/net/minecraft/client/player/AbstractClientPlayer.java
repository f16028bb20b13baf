// Stand-in for Minecraft's client-side player: a copy of the server's player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Scoreboard;

public class AbstractClientPlayer extends Player {
    private final ClientLevel level;

    public AbstractClientPlayer(ClientLevel level, Player seen) {
        super(seen.getGameProfile());
        this.level = level;
        // Copied from the server player here; Minecraft's client counts each entity's ticks
        // itself.
        tickCount = seen.tickCount;
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(seen.getMaxHealth());
        setHealth(seen.getHealth());
        setAbsorptionAmount(seen.getAbsorptionAmount());
    }

    public Scoreboard getScoreboard() { return level.getScoreboard(); }
}
