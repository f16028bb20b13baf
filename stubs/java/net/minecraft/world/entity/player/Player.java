// Stand-in for Minecraft's player: a profile, whose name holds its scores.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.scores.ScoreHolder;

public abstract class Player extends LivingEntity implements ScoreHolder {
    private final GameProfile profile;

    protected Player(GameProfile profile) {
        super(profile.id());
        this.profile = profile;
    }

    public GameProfile getGameProfile() { return profile; }
    public String getScoreboardName() { return profile.name(); }
}
