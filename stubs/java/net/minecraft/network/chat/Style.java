// Stand-in for Minecraft's text style: only the colour, null to take the parent's.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
    public static final Style EMPTY = new Style(null);
}
