// Stand-in for Minecraft's score number format.
package net.minecraft.network.chat.numbers;

import net.minecraft.network.chat.Component;

public interface NumberFormat {
    Component format(int value);
}
