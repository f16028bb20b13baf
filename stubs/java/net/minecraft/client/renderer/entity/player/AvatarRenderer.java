// Stand-in for Minecraft's player renderer: extracts the name tag's state and draws it.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.StyledFormat;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.*;

public class AvatarRenderer extends LivingEntityRenderer {
    public void extractRenderState(AbstractClientPlayer player, AvatarRenderState state, float partialTick) {
        state.nameTag = Component.literal(player.getScoreboardName());
        // This stub fixes the name tag at 1.8 blocks; vanilla takes it from the player's name tag
        // attachment.
        state.nameTagAttachment = new Vec3(0, 1.8, 0);
        Scoreboard scoreboard = player.getScoreboard();
        Objective objective = scoreboard.getDisplayObjective(DisplaySlot.BELOW_NAME);
        // Vanilla adds this score line only when the player is within ten blocks of the camera;
        // this stub adds it at any distance.
        if (objective != null) {
            state.scoreText = Component.empty().append(ReadOnlyScoreInfo.safeFormatValue(scoreboard.getPlayerScoreInfo(player, objective),
                    objective.numberFormatOrDefault(StyledFormat.NO_STYLE))).append(Component.literal(" ")).append(objective.getDisplayName());
        }
    }

    /** The score line goes under the name, which moves one line up. */
    public void renderNameTag(AvatarRenderState state, Component name, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight) {
        poseStack.pushPose();
        if (state.scoreText != null) {
            super.renderNameTag(state, state.scoreText, poseStack, bufferSource, packedLight);
            poseStack.translate(0.0F, 0.25875F, 0.0F);
        }
        super.renderNameTag(state, name, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
