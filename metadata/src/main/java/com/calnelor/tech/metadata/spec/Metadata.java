/*
 * Holds key-value metadata as a Typesafe Config, built either directly or from YAML listing
 * name/value entries, and offers typed getters that fall back to defaults. Each getter catches the
 * library's runtime exceptions for missing keys or wrong types, logs a warning and returns the
 * default instead of throwing.
 */
package com.calnelor.tech.metadata.spec;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;
import com.typesafe.config.ConfigObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.Yaml;

public class Metadata {
    private Logger log = LoggerFactory.getLogger(Metadata.class);

    /**
     * Set only by the YAML constructor; stays null when built from a Config.
     */
    private String rawConfig;
    private Config config;


    public Metadata(Config config) {
        this.config = config;
    }

    public Metadata(String rawConfig) {
        this.rawConfig = rawConfig;

        Yaml yaml = new Yaml();
        // The YAML must be a list of maps each with a name key, e.g. [{name: timeout, value: 30}]
        // becomes {timeout=30}; input that is empty, not a list, or has an entry without name
        // throws here.
        List<Map<String, Object>> metadataEntries = yaml.load(rawConfig);
        Map<String, Object> realMetadata = new HashMap<>();
        metadataEntries.forEach(m -> {
            Object name = m.get("name");
            Object value = m.get("value");
            // A repeated name overwrites the earlier value, so the last entry wins.
            realMetadata.put(name.toString(), value);
        });
        // parseMap reads keys as paths, so a name like db.port becomes a nested key port under db.
        config = ConfigFactory.parseMap(realMetadata);
    }

    public String getString(final String key) {
        // A missing key or a value that cannot be read as a string yields the empty string.
        return getString(key, "");
    }

    public String getString(final String key, String defaultValue) {
        try {
            return config.getString(key);
        } catch (RuntimeException ex) {
            log.warn(ex.getMessage());
            return defaultValue;
        }
    }

    public Integer getInt(final String key) {
        return getInt(key, 0);
    }

    public Integer getInt(final String key, int defaultValue) {
        try {
            return config.getInt(key);
        } catch (RuntimeException ex) {
            log.warn(ex.getMessage());
            return defaultValue;
        }
    }

    public Map<String, Object> getMap(final String key, Map<String, Object> defaultValue) {
        try {
            Map<String, Object> strMap = new HashMap<>();
            final ConfigObject object = config.getObject(key);
            // Values are unwrapped to plain Java objects, so nested objects become maps; the
            // result is a fresh mutable map.
            object.entrySet().forEach(entry -> strMap.put(
                    entry.getKey(), Optional.ofNullable(entry.getValue()).map(x -> x.unwrapped()).orElse(null)));
            return strMap;
        } catch (RuntimeException ex) {
            log.warn(ex.getMessage());
            return defaultValue;
        }
    }

    public Map<String, Object> getMap(final String key) {
        // The default returned here is immutable, unlike the map built on success.
        return getMap(key, Collections.emptyMap());
    }

    public Boolean getBool(final String key, boolean defaultValue) {
        try {
            return config.getBoolean(key);
        } catch (RuntimeException ex) {
            log.warn(ex.getMessage());
            return defaultValue;
        }
    }

    public Boolean getBool(final String key) {
        return getBool(key, false);
    }

    public String getRawConfig() {
        return rawConfig;
    }

    public Config getConfig() {
        return config;
    }

    <T> T toConfiguration(Class<T> configurationClass) {
        try {
            return configurationClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
