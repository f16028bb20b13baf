package com.chaos.heart.mixin.client;

import com.chaos.heart.ChaosHeart;
import com.chaos.heart.HeartText;
import com.chaos.heart.client.ChaosHeartRenderState;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.StyledFormat;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ReadOnlyScoreInfo;
import net.minecraft.world.scores.Scoreboard;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixed into {@link AvatarRenderer} (vanilla's {@code AbstractClientPlayer} renderer) so we can both override the hearts and beat them.
 *
 * <p>The hearts are worked out while the render state is extracted and stored on the state; when the name tag is
 * drawn, the {@code @WrapOperation} below draws them as a second line above the name.
 */
@Mixin(AvatarRenderer.class)
public abstract class PlayerRendererMixin {

	/**
	 * If our objective sits in the below-name display slot we hand vanilla's nametag nothing, so it does not draw its
	 * own score line.
	 */
	@WrapOperation(
			method = "extractRenderState(Lnet/minecraft/client/player/AbstractClientPlayer;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/scores/Scoreboard;getDisplayObjective(Lnet/minecraft/world/scores/DisplaySlot;)Lnet/minecraft/world/scores/Objective;"
			)
	)
	private Objective chaosheart$hideVanillaBelowName(Scoreboard scoreboard, DisplaySlot slot, Operation<Objective> original) {
		Objective objective = original.call(scoreboard, slot);
		if (objective != null && ChaosHeart.OBJECTIVE.equals(objective.getName())) {
			return null;
		}
		return objective;
	}

	@Inject(
			method = "extractRenderState(Lnet/minecraft/client/player/AbstractClientPlayer;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V",
			at = @At("TAIL")
	)
	private void chaosheart$extractHearts(AbstractClientPlayer player, AvatarRenderState state, float partialTicks, CallbackInfo ci) {
		Scoreboard scoreboard = player.getScoreboard();
		Objective objective = scoreboard.getObjective(ChaosHeart.OBJECTIVE);

		// Our objective exists but another one holds the below-name slot: leave the nameplate alone.
		if (objective != null && scoreboard.getDisplayObjective(DisplaySlot.BELOW_NAME) != objective) {
			return;
		}
		ReadOnlyScoreInfo score = objective != null ? scoreboard.getPlayerScoreInfo(player, objective) : null;

		// Prefer the server's score, formatted the way the objective asks; otherwise fall back to HeartText's value.
		Component hearts;
		int value;
		if (score != null) {
			// A score is only looked up when the objective exists, so objective is non-null on
			// this branch.
			hearts = ReadOnlyScoreInfo.safeFormatValue(score, objective.numberFormatOrDefault(StyledFormat.NO_STYLE));
			value = score.value();
		} else {
			value = HeartText.value(player);
			hearts = HeartText.of(value);
		}

		if (state instanceof ChaosHeartRenderState chState) {
			chState.chaosheart$setHearts(hearts);
			// Low values pulse with the player's age plus the partial tick; otherwise draw at normal size.
			if (HeartText.isLow(value)) {
				// Adding the partial tick keeps the pulse moving smoothly between ticks instead of
				// stepping once per tick.
				chState.chaosheart$setBeatScale(HeartText.beatScale(player.tickCount + partialTicks));
			} else {
				// The draw side skips scaling only on exactly 1, so this value must stay 1.0F.
				chState.chaosheart$setBeatScale(1.0F);
			}
		}
	}

	@WrapOperation(
			method = "renderNameTag(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;Lnet/minecraft/network/chat/Component;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
			at = @At(
					value = "INVOKE",
					ordinal = 1,
					target = "Lnet/minecraft/client/renderer/entity/LivingEntityRenderer;renderNameTag(Lnet/minecraft/client/renderer/entity/state/EntityRenderState;Lnet/minecraft/network/chat/Component;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"
			)
	)
	private void chaosheart$renderHearts(
			AvatarRenderer renderer,
			EntityRenderState state,
			Component name,
			PoseStack poseStack,
			MultiBufferSource bufferSource,
			int packedLight,
			Operation<Void> original
	) {
		// The name line is always drawn first and unchanged, even when no hearts follow.
		original.call(renderer, state, name, poseStack, bufferSource, packedLight);

		if (state instanceof ChaosHeartRenderState chState) {
			Component hearts = chState.chaosheart$getHearts();
			// Hearts are never stored when the state lacks the interface or extraction returned
			// early, so only the name is drawn.
			if (hearts == null) {
				return;
			}

			// Draw the hearts as one more line above the name.
			poseStack.pushPose();
			poseStack.translate(0F, 0.25875F, 0.0F);

			float beatScale = chState.chaosheart$getBeatScale();
			if (beatScale != 1F) {
				chaosheart$heartbeat(state, poseStack, beatScale);
			}
			// The same wrapped call draws the hearts, with only the text swapped, so they match
			// the name's styling and light.
			original.call(renderer, state, hearts, poseStack, bufferSource, packedLight);
			// Undoes the shift and scale so they do not carry into later drawing.
			poseStack.popPose();
		}
	}

	/**
	 * Scales the pose around a point derived from {@link EntityRenderState#nameTagAttachment}; does nothing if that is absent.
	 */
	private static void chaosheart$heartbeat(EntityRenderState state, PoseStack poseStack, float scale) {
		Vec3 anchor = state.nameTagAttachment;
		if (anchor == null) {
			return;
		}

		// Adds 0.3875 to the anchor height, so an anchor at y 2.0 pulses around y 2.3875.
		double y = anchor.y + 0.5D - 0.1125D;

		// Scale around that point instead of the origin so the text pulses in place.
		poseStack.translate(anchor.x, y, anchor.z);
		poseStack.scale(scale, scale, scale);
		// Must come after the scale and mirror the first shift, or the text drifts as it pulses.
		poseStack.translate(-anchor.x, -y, -anchor.z);
	}
}
