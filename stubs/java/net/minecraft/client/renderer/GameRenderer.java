// Stand-in for Minecraft's frame: every other player's name tag and, while the key is down, the Tab list.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.scores.DisplaySlot;

public class GameRenderer {
    private final Minecraft minecraft;
    private final AvatarRenderer avatarRenderer = new AvatarRenderer();
    private final PlayerTabOverlay tabList;
    private MultiBufferSource frame = new MultiBufferSource();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        tabList = new PlayerTabOverlay(minecraft);
    }

    /** The last frame drawn. */
    public MultiBufferSource mainRenderTarget() { return frame; }

    public void render() {
        MultiBufferSource target = new MultiBufferSource();
        for (AbstractClientPlayer player : minecraft.level.players()) {
            if (!player.getUUID().equals(minecraft.player.getUUID())) {
                AvatarRenderState state = new AvatarRenderState();
                avatarRenderer.extractRenderState(player, state, minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false));
                avatarRenderer.renderNameTag(state, state.nameTag, new PoseStack(), target, 0xF000F0);
            }
        }
        // The Tab list shows whenever the key is down in this stub; Minecraft hides it in
        // singleplayer while the player is alone and there is no list objective.
        if (minecraft.options.keyPlayerList.isDown()) {
            var scoreboard = minecraft.level.getScoreboard();
            tabList.extract(new GuiGraphicsExtractor(target), scoreboard, scoreboard.getDisplayObjective(DisplaySlot.LIST));
        }
        frame = target;
    }
}
