/*
 * Adds two values to each avatar render state through the ChaosHeartRenderState interface, a heart
 * text and a beat scale, which other code can set and read back.
 */
package com.chaos.heart.mixin.client;

import com.chaos.heart.client.ChaosHeartRenderState;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AvatarRenderState.class)
public class PlayerRenderStateMixin implements ChaosHeartRenderState {

    /**
     * Null until chaosheart$setHearts is called on this state.
     */
    @Unique
    private Component chaosheart$hearts;

    /**
     * Starts at 1 so a state whose scale was never set stays at normal size when the value is used
     * as a scale factor.
     */
    @Unique
    private float chaosheart$beatScale = 1f;

    @Override
    public Component chaosheart$getHearts() {
        return this.chaosheart$hearts;
    }

    @Override
    public void chaosheart$setHearts(Component hearts) {
        this.chaosheart$hearts = hearts;
    }

    @Override
    public float chaosheart$getBeatScale() {
        return this.chaosheart$beatScale;
    }

    @Override
    public void chaosheart$setBeatScale(float scale) {
        this.chaosheart$beatScale = scale;
    }
}
