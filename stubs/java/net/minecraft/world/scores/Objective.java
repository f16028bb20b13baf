// Stand-in for Minecraft's scoreboard objective; the display name and number format are not saved.
package net.minecraft.world.scores;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;

public class Objective {
    transient Scoreboard scoreboard;
    private final String name;
    private transient Component displayName;
    private transient NumberFormat numberFormat;
    final Map<String, Scoreboard.Score> scores = new LinkedHashMap<>();

    Objective(Scoreboard scoreboard, String name, Component displayName, NumberFormat numberFormat) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = displayName;
        this.numberFormat = numberFormat;
    }

    public Scoreboard getScoreboard() { return scoreboard; }
    public String getName() { return name; }
    /**
     * Vanilla always has a display name; here a loaded objective has none and shows its name.
     */
    public Component getDisplayName() { return displayName != null ? displayName : Component.literal(name); }
    public NumberFormat numberFormatOrDefault(NumberFormat fallback) { return numberFormat != null ? numberFormat : fallback; }
}
