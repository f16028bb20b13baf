// Stand-in for Minecraft's fixed number format: the same text whatever the value.
package net.minecraft.network.chat.numbers;

import net.minecraft.network.chat.Component;

public record FixedFormat(Component value) implements NumberFormat {
    public Component format(int number) { return value; }
}
