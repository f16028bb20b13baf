/*
 * Holds the mod's display settings as one shared instance, filled from chaosheart.json in the
 * loader's config directory. load reads the file if it exists and keeps the current values when
 * the JSON cannot be read or parses to nothing. It then puts back the default symbol if that field
 * is null or empty, and writes the instance back to the same file. get returns whatever instance
 * the last load left, or the defaults if load has not run.
 */
package com.chaos.heart.config;

import com.chaos.heart.ChaosHeart;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class HeartConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static HeartConfig instance = new HeartConfig();

    /** Mostrar el corazón en la pestaña (TAB). */
    public boolean showInTab = true;
    /** Mostrar el corazón encima del nombre del jugador. */
    public boolean showAboveName = true;
    /** Símbolo del corazón. */
    public String symbol = "❤";

    public static HeartConfig get() {
        return instance;
    }

    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("chaosheart.json");
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                HeartConfig loaded = GSON.fromJson(reader, HeartConfig.class);
                // Gson returns null for an empty file, so the previous instance is kept in that
                // case.
                if (loaded != null) {
                    instance = loaded;
                }
            } catch (IOException | RuntimeException e) {
                ChaosHeart.LOGGER.error("Config inválida, usando valores por defecto", e);
            }
        }
        if (instance.symbol == null || instance.symbol.isEmpty()) {
            instance.symbol = "❤";
        }
        // Keys missing from the file keep their field defaults on load, so this rewrite adds them
        // to the file.
        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            ChaosHeart.LOGGER.error("No se pudo escribir la config", e);
        }
    }
}
