// Stand-in for NeoForge's ModConfigSpec (NeoForge is not served): a builder of commented, sectioned
// boolean and ranged int values whose spec reads, corrects and writes a TOML file via night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfigSpec implements IConfigSpec {
    private static final Logger LOG = LoggerFactory.getLogger("ModConfigSpec");

    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
    private CommentedFileConfig config;

    private ModConfigSpec() {
    }

    @Override
    public synchronized boolean isLoaded() {
        return config != null;
    }

    /** Writes the loaded values to the file. */
    public synchronized void save() {
        loaded().save();
    }

    @Override
    public synchronized void load(CommentedFileConfig fileConfig) {
        Path file = fileConfig.getNioPath();
        fileConfig.load();
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            if (fileConfig.get(section.getKey()) == null) {
                fileConfig.set(section.getKey(), fileConfig.createSubConfig());
            }
            if (section.getValue() != null) {
                fileConfig.setComment(section.getKey(), section.getValue());
            }
        }
        for (ConfigValue<?> value : values) {
            Object raw = fileConfig.get(value.path);
            if (value.read(raw) == null) {
                if (raw != null) {
                    LOG.warn("Config {}: {} = {} is not allowed, set to its default {}", file, String.join(".", value.path), raw, value.defaultValue);
                }
                fileConfig.set(value.path, value.defaultValue);
            }
            if (value.comment != null) {
                fileConfig.setComment(value.path, value.comment);
            }
        }
        fileConfig.save();
        config = fileConfig;
    }

    @Override
    public synchronized void unload() {
        if (config != null) {
            config.close();
            config = null;
        }
    }

    private synchronized CommentedFileConfig loaded() {
        if (config == null) {
            throw new IllegalStateException("Config spec is not loaded yet");
        }
        return config;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        /** Comment lines for the next push or define. */
        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        /** Opens a section; keys defined until the matching pop live inside it. */
        public Builder push(String name) {
            currentPath.addAll(Arrays.asList(name.split("\\.")));
            spec.sectionComments.put(List.copyOf(currentPath), pendingComment);
            pendingComment = null;
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(spec, path(name), defaultValue, takeComment(null)));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            String range = "Range: " + min + " to " + max + " (default " + defaultValue + ")";
            return add(new IntValue(spec, path(name), defaultValue, takeComment(range), min, max));
        }

        /** Runs the constructor-like function on this builder and returns its result with the finished spec. */
        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, build());
        }

        public ModConfigSpec build() {
            return spec;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.addAll(Arrays.asList(name.split("\\.")));
            return List.copyOf(path);
        }

        private String takeComment(String extra) {
            String comment = pendingComment == null ? extra : extra == null ? pendingComment : pendingComment + "\n" + extra;
            pendingComment = null;
            return comment;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            spec.values.add(value);
            return value;
        }
    }

    public abstract static class ConfigValue<T> implements Supplier<T> {
        private final ModConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;
        private final String comment;

        ConfigValue(ModConfigSpec spec, List<String> path, T defaultValue, String comment) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /** The value read from the file's raw value, or null where it is missing or not allowed. */
        abstract T read(Object raw);

        /** The loaded value; throws IllegalStateException before the spec is loaded. */
        @Override
        public T get() {
            // Reads the loaded file config again on every call, while NeoForge's ConfigValue keeps
            // the value cached until the config is reloaded.
            T value = read(spec.loaded().get(path));
            return value != null ? value : defaultValue;
        }

        /** Puts the value into the loaded config; save() writes it to the file. */
        public void set(T value) {
            spec.loaded().set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, List<String> path, Boolean defaultValue, String comment) {
            super(spec, path, defaultValue, comment);
        }

        @Override
        Boolean read(Object raw) {
            return raw instanceof Boolean b ? b : null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(ModConfigSpec spec, List<String> path, Integer defaultValue, String comment, int min, int max) {
            super(spec, path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer read(Object raw) {
            if (raw instanceof Integer || raw instanceof Long) {
                long v = ((Number) raw).longValue();
                return v >= min && v <= max ? (int) v : null;
            }
            return null;
        }
    }
}
