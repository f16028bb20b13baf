// Stand-in for Minecraft's client-side player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Scoreboard;

public class AbstractClientPlayer extends Player {
    private final ClientLevel level;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(profile);
        this.level = level;
    }

    public Scoreboard getScoreboard() { return level.getScoreboard(); }
}
