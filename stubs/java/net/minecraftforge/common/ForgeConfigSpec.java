/*
 * In Forge, files are read and corrected through ModConfig. Here the caller must run load with a
 * file path before any value is read.
 */
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for Forge's ForgeConfigSpec: the values a mod defines, kept in a TOML file through NightConfig. */
public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);

    static {
        Config.setInsertionOrderPreserved(true);
    }

    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    private CommentedFileConfig config;

    /** Reads the file; a missing, mistyped or out-of-range value is put back to its default, and the file is then saved with every comment. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig read = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        read.load();
        int corrected = spec.correct(read, (action, path, bad, good) -> {
            if (bad != null) {
                LOGGER.warn("{}: {} = {} is not allowed, put back to {}", file.getFileName(), String.join(".", path), bad, good);
            }
        });
        if (corrected > 0) {
            comments.forEach(read::setComment);
            read.save();
        }
        config = read;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();

        /**
         * Takes one line per call, where Forge's comment takes any number of lines at once.
         */
        public Builder comment(String line) {
            comment.add(line);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            take(null);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            List<String> at = take(name);
            spec.spec.define(at, defaultValue, value -> defaultValue.getClass().isInstance(value));
            return new ConfigValue<>(spec, at);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(spec, range(name, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(spec, range(name, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return spec;
        }

        private <V extends Comparable<? super V>> List<String> range(String name, V defaultValue, V min, V max) {
            comment("Range: " + min + " ~ " + max);
            List<String> at = take(name);
            spec.spec.defineInRange(at, defaultValue, min, max);
            return at;
        }

        /** The path of the named value (the current section without a name), which takes the comment lines gathered so far. */
        private List<String> take(String name) {
            List<String> at = new ArrayList<>(path);
            if (name != null) {
                at.add(name);
            }
            if (!comment.isEmpty()) {
                spec.comments.put(at, String.join("\n", comment));
                comment.clear();
            }
            return at;
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;

        ConfigValue(ForgeConfigSpec spec, List<String> path) {
            this.spec = spec;
            this.path = path;
        }

        public T get() {
            // Before load has run, config is null and this throws a NullPointerException, where
            // Forge throws an IllegalStateException saying the config is not loaded.
            return spec.config.get(path);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ForgeConfigSpec spec, List<String> path) {
            super(spec, path);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ForgeConfigSpec spec, List<String> path) {
            super(spec, path);
        }
    }
}
