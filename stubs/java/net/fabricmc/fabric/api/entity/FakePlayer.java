// Stand-in for Fabric API's fake player: a server player in no player list.
package net.fabricmc.fabric.api.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.*;

public class FakePlayer extends ServerPlayer {
    private FakePlayer(GameProfile profile) { super(profile); }

    public static FakePlayer get(ServerLevel level, GameProfile profile) { return new FakePlayer(profile); }
}
