// Stand-in for Fabric Loader: the config folder, and the entrypoints that fabric.mod.json names.
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.api.*;
import org.slf4j.LoggerFactory;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir;
    private boolean started;
    public final JsonObject metadata = JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"))).getAsJsonObject();

    public static FabricLoader getInstance() { return INSTANCE; }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonElement name : metadata.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            try {
                // Each entry must be a plain class name, built by its public no-argument
                // constructor, in this stub; Fabric Loader also accepts objects with an adapter
                // and a value.
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return entrypoints;
    }

    /** Called by the game as it starts: the mod is initialised once a process, main before client. */
    public void launch(Path gameDir) {
        this.gameDir = gameDir;
        if (!started) {
            started = true;
            LoggerFactory.getLogger("FabricLoader").info("Loading mod {}", metadata.get("id").getAsString());
            getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
    }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
