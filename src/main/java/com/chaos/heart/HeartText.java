package com.chaos.heart;

import com.chaos.heart.config.HeartConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;

/** Cálculo y formato del valor de corazones. */
public final class HeartText {

    private HeartText() {
    }

    /** Puntos de vida de la entidad (vida + absorción), redondeados hacia arriba; 0 si está muriendo. */
    public static int value(LivingEntity living) {
        if (living.isDeadOrDying()) {
            return 0;
        }
        // For example, health 19.2 plus absorption 4 gives 23.2, which rounds up to 24.
        return (int) Math.ceil(living.getHealth() + living.getAbsorptionAmount());
    }

    /** Vida baja: entre 1 y 4 puntos. */
    public static boolean isLow(int value) {
        // Zero is left out because value() returns 0 for an entity that is dead or dying.
        return value > 0 && value <= 4;
    }

    /**
     * Escala del latido: doble pulsación (lub-dub) en cada ciclo de 20
     * unidades de tiempo. Valores entre 1 y unos 1,35.
     */
    public static float beatScale(float time) {
        // Phase runs from 0 to 1 over each 20 units. For example, time 25 gives 0.25.
        float phase = (time % 20.0F) / 20.0F;
        // The first peak is at phase 0.10 with height 1, and the second at 0.30 with height 0.6.
        // The peaks lie 4 widths apart, so they barely overlap.
        double beat = Math.exp(-Math.pow((phase - 0.10F) / 0.05F, 2))
                + 0.6F * Math.exp(-Math.pow((phase - 0.30F) / 0.05F, 2));
        return 1.0F + 0.35F * (float) beat;
    }

    /** Número en blanco seguido del símbolo: dorado por encima de 20, rojo si no. */
    public static MutableComponent of(int value) {
        return Component.literal(Integer.toString(value))
                .withStyle(ChatFormatting.WHITE)
                .append(Component.literal(HeartConfig.get().symbol)
                        .withStyle(value > 20 ? ChatFormatting.GOLD : ChatFormatting.RED));
    }

    public static MutableComponent of(LivingEntity living) {
        return of(value(living));
    }
}
