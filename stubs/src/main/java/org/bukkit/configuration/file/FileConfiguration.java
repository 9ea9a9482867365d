// Stand-in for the Bukkit server API (no registry here serves it): a plug-in's config.yml, read and written with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private final Options options = new Options();

    /** The values read from the file, and the defaults that stand where the file has no value. */
    public FileConfiguration(InputStream file, InputStream defaults) {
        this.values = read(file);
        this.defaults = read(defaults);
    }

    private static Map<String, Object> read(InputStream in) {
        Map<String, Object> map = in == null ? null : new Yaml().load(in);
        return map == null ? new LinkedHashMap<>() : map;
    }

    public String getString(String path) {
        // Top-level keys only: unlike Bukkit, a dotted path does not reach into nested sections.
        Object value = values.getOrDefault(path, defaults.get(path));
        return value == null ? null : value.toString();
    }

    public Options options() {
        return options;
    }

    /** Writes the values, with the defaults too once options().copyDefaults(true) is set. */
    public void save(File file) throws IOException {
        Map<String, Object> written = new LinkedHashMap<>();
        if (options.copyDefaults) {
            written.putAll(defaults);
        }
        written.putAll(values);
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(dumper).dump(written));
    }

    public static class Options {

        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
