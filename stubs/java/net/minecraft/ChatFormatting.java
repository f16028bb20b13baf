// Stand-in for Minecraft's text colours.
package net.minecraft;

public enum ChatFormatting {
    WHITE(0xFFFFFF), GOLD(0xFFAA00), RED(0xFF5555);

    public final int color;

    ChatFormatting(int color) { this.color = color; }
}
