// Stand-in for Minecraft's writable score.
package net.minecraft.world.scores;

import net.minecraft.network.chat.numbers.NumberFormat;

public interface ScoreAccess {
    void set(int value);

    void numberFormatOverride(NumberFormat format);
}
