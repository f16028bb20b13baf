/*
 * Wraps the tab list's score text draw. For the objective named ChaosHeart.OBJECTIVE, when the
 * text has sibling parts and HeartText.isLow accepts the player's score, the number and the first
 * sibling are drawn separately. The sibling is scaled around its own centre by HeartText.beatScale
 * of the current GUI time. Every other call goes through unchanged. The score is found by the
 * player's name, taken from the connection's player info for the row's profile id.
 */
package com.chaos.heart.mixin.client;

import com.chaos.heart.ChaosHeart;
import com.chaos.heart.HeartText;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ReadOnlyScoreInfo;
import net.minecraft.world.scores.ScoreHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(PlayerTabOverlay.class)
public abstract class PlayerTabOverlayMixin {

    /**
     * Shadowed client, used for the connection, the GUI tick count and the partial tick.
     */
    @Shadow
    @Final
    private Minecraft minecraft;

    /** Reemplaza el dibujo del dato: si es el corazón con vida baja, aplica el latido al corazón. */
    @WrapOperation(
            method = "extractTablistScore",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)V"))
    private void chaosheart$beatingHeart(GuiGraphicsExtractor extractor, Font font, Component text, int x, int y, int color,
                                          Operation<Void> original, @Local(argsOnly = true) Objective objective,
                                          @Local(argsOnly = true) UUID profileId) {
        // If any of the three checks fails, the original draw runs; the siblings check also guards
        // the get(0) below.
        if (!ChaosHeart.OBJECTIVE.equals(objective.getName()) || text.getSiblings().isEmpty()
                || !HeartText.isLow(chaosheart$score(objective, profileId))) {
            original.call(extractor, font, text, x, y, color);
            return;
        }

        // Dibuja solo el número con su estilo y el corazón aparte con latido.
        Component number = text.plainCopy().setStyle(text.getStyle());
        Component heart = text.getSiblings().get(0);
        original.call(extractor, font, number, x, y, color);

        // The heart starts where the number ends, so x = 100 and a number 12 wide puts it at 112.
        int heartX = x + font.width(number);
        // Adding the partial tick to the tick count gives a time that moves smoothly between
        // ticks.
        float scale = HeartText.beatScale(minecraft.gui.hud.getGuiTicks()
                + minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false));
        // Pivot is the heart's horizontal middle, 4 units below the line's top.
        float cx = heartX + font.width(heart) / 2f;
        float cy = y + 4f;
        // Translating to the pivot, scaling, then translating back scales around the pivot instead
        // of the origin; the push and pop keep this transform to the heart draw only.
        extractor.pose().pushMatrix();
        extractor.pose().translate(cx, cy);
        extractor.pose().scale(scale, scale);
        extractor.pose().translate(-cx, -cy);
        original.call(extractor, font, heart, heartX, y, color);
        extractor.pose().popMatrix();
    }

    /**
     * Returns 0 when there is no connection, no player info for the id, or no score, so those rows
     * are tested as isLow(0).
     */
    private int chaosheart$score(Objective objective, UUID profileId) {
        PlayerInfo info = minecraft.getConnection() != null
                ? minecraft.getConnection().getPlayerInfo(profileId) : null;
        if (info == null) {
            return 0;
        }
        ReadOnlyScoreInfo score = objective.getScoreboard()
                .getPlayerScoreInfo(ScoreHolder.forNameOnly(info.getProfile().name()), objective);
        return score != null ? score.value() : 0;
    }
}
