// Stand-in for Fabric Loader's FabricLoader (Fabric Loader is not served): side, game and config
// directories, loaded mod ids and entrypoints, read from every fabric.mod.json on the class path.
// The host calls setup(EnvType, Path) before starting the mods; until then the side is CLIENT and
// the game directory is ./run.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private volatile EnvType environmentType = EnvType.CLIENT;
    private volatile Path gameDir = Path.of("run");
    private List<JsonObject> modJsons;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Host-facing: sets the side and the game directory before the mods start. */
    public static void setup(EnvType environmentType, Path gameDir) {
        INSTANCE.environmentType = environmentType;
        INSTANCE.gameDir = gameDir;
    }

    public EnvType getEnvironmentType() {
        return environmentType;
    }

    public boolean isDevelopmentEnvironment() {
        return false;
    }

    public Path getGameDir() {
        return gameDir.toAbsolutePath().normalize();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    public boolean isModLoaded(String id) {
        for (JsonObject json : modJsons()) {
            if (json.has("id") && json.get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Creates the classes named under "entrypoints"/key in every fabric.mod.json, in class path and file order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject json : modJsons()) {
            JsonObject entrypoints = json.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                String className = entry.getAsString();
                try {
                    Class<?> cls = Class.forName(className, true, FabricLoader.class.getClassLoader());
                    result.add(type.cast(cls.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException | ClassCastException e) {
                    throw new RuntimeException("Cannot create " + key + " entrypoint " + className + " as " + type.getName(), e);
                }
            }
        }
        return result;
    }

    private synchronized List<JsonObject> modJsons() {
        if (modJsons == null) {
            Set<URL> urls = new LinkedHashSet<>();
            List<JsonObject> jsons = new ArrayList<>();
            try {
                Enumeration<URL> found = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
                while (found.hasMoreElements()) {
                    urls.add(found.nextElement());
                }
                for (URL url : urls) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        jsons.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            modJsons = jsons;
        }
        return modJsons;
    }
}
