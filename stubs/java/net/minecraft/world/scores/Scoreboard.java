// Stand-in for Minecraft's scoreboard: objectives, display slots and scores, saved as JSON.
package net.minecraft.world.scores;

import com.google.gson.Gson;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<DisplaySlot, String> slots = new EnumMap<>(DisplaySlot.class);

    /** The number format is not saved. */
    public static class Score implements ScoreAccess, ReadOnlyScoreInfo {
        private int value;
        private transient NumberFormat format;

        public void set(int value) { this.value = value; }
        public void numberFormatOverride(NumberFormat format) { this.format = format; }
        public int value() { return value; }
        public NumberFormat numberFormat() { return format; }
    }

    public Objective getObjective(String name) { return objectives.get(name); }

    public Objective addObjective(String name, ObjectiveCriteria criteria, Component displayName,
            ObjectiveCriteria.RenderType renderType, boolean displayAutoUpdate, NumberFormat numberFormat) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException(name + " exists already");
        }
        // Criteria, render type and auto-update are dropped here; vanilla keeps them on the
        // objective.
        Objective objective = new Objective(this, name, displayName, numberFormat);
        objectives.put(name, objective);
        return objective;
    }

    public void setDisplayObjective(DisplaySlot slot, Objective objective) {
        slots.put(slot, objective != null ? objective.getName() : null);
    }

    public Objective getDisplayObjective(DisplaySlot slot) { return objectives.get(slots.get(slot)); }

    public ScoreAccess getOrCreatePlayerScore(ScoreHolder holder, Objective objective) {
        // Vanilla's access object notifies listeners when the score changes; this one only stores
        // the value.
        return objective.scores.computeIfAbsent(holder.getScoreboardName(), name -> new Score());
    }

    public void resetSinglePlayerScore(ScoreHolder holder, Objective objective) {
        objective.scores.remove(holder.getScoreboardName());
    }

    public ReadOnlyScoreInfo getPlayerScoreInfo(ScoreHolder holder, Objective objective) {
        return objective.scores.get(holder.getScoreboardName());
    }

    public void save(Path file) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new Gson().toJson(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new world has no scoreboard yet. */
    public static Scoreboard load(Path file) {
        try {
            Scoreboard scoreboard = new Gson().fromJson(Files.readString(file), Scoreboard.class);
            scoreboard.objectives.values().forEach(objective -> objective.scoreboard = scoreboard);
            return scoreboard;
        } catch (NoSuchFileException e) {
            return new Scoreboard();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
