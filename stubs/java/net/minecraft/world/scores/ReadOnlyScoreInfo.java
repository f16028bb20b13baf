// Stand-in for Minecraft's readable score.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;

public interface ReadOnlyScoreInfo {
    int value();

    NumberFormat numberFormat();

    /** The score's own format, else the fallback; no score reads as 0. */
    static Component safeFormatValue(ReadOnlyScoreInfo score, NumberFormat fallback) {
        return score == null ? fallback.format(0)
                : (score.numberFormat() != null ? score.numberFormat() : fallback).format(score.value());
    }
}
