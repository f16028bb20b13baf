// Stand-in for Minecraft's styled number format: the number in a style.
package net.minecraft.network.chat.numbers;

import net.minecraft.network.chat.*;

public record StyledFormat(Style style) implements NumberFormat {
    public static final StyledFormat NO_STYLE = new StyledFormat(Style.EMPTY);

    public Component format(int value) { return Component.literal(Integer.toString(value)).setStyle(style); }
}
