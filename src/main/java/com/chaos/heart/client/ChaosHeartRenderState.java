package com.chaos.heart.client;

import net.minecraft.network.chat.Component;

/** Datos de corazones añadidos al estado de renderizado. */
public interface ChaosHeartRenderState {

    /**
     * These are heart text and beat scale values kept per render state. The prefix keeps them
     * apart from the implementing class's own names.
     */
    Component chaosheart$getHearts();

    void chaosheart$setHearts(Component hearts);

    float chaosheart$getBeatScale();

    void chaosheart$setBeatScale(float beatScale);
}
