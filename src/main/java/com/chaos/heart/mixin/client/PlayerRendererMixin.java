package com.chaos.heart.mixin.client;

import com.chaos.heart.HeartText;
import com.chaos.heart.client.ChaosHeartRenderState;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_8646;
import net.minecraft.class_9013;
import net.minecraft.class_9025;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixed into {@link class_1007} (vanilla's {@code class_742} renderer) so we can both override the hearts and beat them.
 *
 * <p>The hearts are worked out while the render state is extracted and stored on the state; when the name tag is
 * drawn, the {@code @WrapOperation} below draws them as a second line above the name.
 */
@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {

	/**
	 * If our objective sits in the below-name display slot we hand vanilla's nametag nothing, so it does not draw its
	 * own score line.
	 */
	@WrapOperation(
			method = "method_62604(Lnet/minecraft/class_742;Lnet/minecraft/class_10055;F)V",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/class_269;method_1189(Lnet/minecraft/class_8646;)Lnet/minecraft/class_266;"
			)
	)
	private class_266 chaosheart$hideVanillaBelowName(class_269 scoreboard, class_8646 slot, Operation<class_266> original) {
		class_266 objective = original.call(scoreboard, slot);
		if (objective != null && "chaosheart".equals(objective.method_1113())) {
			return null;
		}
		return objective;
	}

	@Inject(
			method = "method_62604(Lnet/minecraft/class_742;Lnet/minecraft/class_10055;F)V",
			at = @At("TAIL")
	)
	private void chaosheart$extractHearts(class_742 player, class_10055 state, float partialTicks, CallbackInfo ci) {
		class_269 scoreboard = player.method_7327();
		class_266 objective = scoreboard.method_1170("chaosheart");

		// Our objective exists but another one holds the below-name slot: leave the nameplate alone.
		if (objective != null && scoreboard.method_1189(class_8646.field_45158) != objective) {
			return;
		}
		class_9013 score = objective != null ? scoreboard.method_55430(player, objective) : null;

		// Prefer the server's score, formatted the way the objective asks; otherwise fall back to HeartText's value.
		class_2561 hearts;
		int value;
		if (score != null) {
			// A score is only looked up when the objective exists, so objective is non-null on
			// this branch.
			hearts = class_9013.method_55398(score, objective.method_55380(class_9025.field_47566));
			value = score.method_55397();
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
				chState.chaosheart$setBeatScale(HeartText.beatScale(player.field_6012 + partialTicks));
			} else {
				// The draw side skips scaling only on exactly 1, so this value must stay 1.0F.
				chState.chaosheart$setBeatScale(1.0F);
			}
		}
	}

	@WrapOperation(
			method = "method_4213(Lnet/minecraft/class_10055;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
			at = @At(
					value = "INVOKE",
					ordinal = 1,
					target = "Lnet/minecraft/class_922;method_3926(Lnet/minecraft/class_10017;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V"
			)
	)
	private void chaosheart$renderHearts(
			class_1007 renderer,
			class_10017 state,
			class_2561 param,
			class_4587 poseStack,
			class_4597 bufferSource,
			int packedLight,
			Operation<Void> original
	) {
		// The name line is always drawn first and unchanged, even when no hearts follow.
		original.call(renderer, state, param, poseStack, bufferSource, packedLight);

		if (state instanceof ChaosHeartRenderState chState) {
			class_2561 hearts = chState.chaosheart$getHearts();
			// Hearts are never stored when the state lacks the interface or extraction returned
			// early, so only the name is drawn.
			if (hearts == null) {
				return;
			}

			// Draw the hearts as one more line above the name.
			poseStack.method_22903();
			poseStack.method_46416(0F, 0.25875F, 0.0F);

			float beatScale = chState.chaosheart$getBeatScale();
			if (beatScale != 1F) {
				chaosheart$heartbeat(state, poseStack, beatScale);
			}
			// The same wrapped call draws the hearts, with only the text swapped, so they match
			// the name's styling and light.
			original.call(renderer, state, hearts, poseStack, bufferSource, packedLight);
			// Undoes the shift and scale so they do not carry into later drawing.
			poseStack.method_22909();
		}
	}

	/**
	 * Scales the pose around a point derived from {@link class_10017#field_53338}; does nothing if that is absent.
	 */
	private static void chaosheart$heartbeat(class_10017 state, class_4587 poseStack, float scale) {
		class_243 anchor = state.field_53338;
		if (anchor == null) {
			return;
		}

		// Adds 0.3875 to the anchor height, so an anchor at y 2.0 pulses around y 2.3875.
		double y = anchor.field_1351 + 0.5D - 0.1125D;

		// Scale around that point instead of the origin so the text pulses in place.
		poseStack.method_22904(anchor.field_1352, y, anchor.field_1350);
		poseStack.method_22905(scale, scale, scale);
		// Must come after the scale and mirror the first shift, or the text drifts as it pulses.
		poseStack.method_22904(-anchor.field_1352, -y, -anchor.field_1350);
	}
}
