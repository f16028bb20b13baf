// Stand-in for Minecraft's scoreboard display slots.
package net.minecraft.world.scores;

public enum DisplaySlot {
    LIST, BELOW_NAME
}
