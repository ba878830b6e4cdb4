/*
 * Checks a downloaded plugin file against the release details carried in Context. A Context can be
 * built from a PluginDetailInfo release or from explicit values. verify reports problems through
 * IOException or VerifyException.
 */
package com.calnelor.tech.infrastructure.plugin.extension.update;

import com.calnelor.tech.infrastructure.plugin.extension.update.exception.VerifyException;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

public interface FileVerifier {
    void verify(Context context, Path path) throws IOException, VerifyException;

    class Context {
        public String id;
        public LocalDateTime date;
        public String version;
        public String requires;
        public String url;
        public String sha1;
        /**
         * Starts empty in both constructors; callers may add extra values.
         */
        public Map<String, Object> meta;

        public Context(String id, PluginDetailInfo.PluginRelease pluginRelease) {
            this.id = id;
            this.date  = pluginRelease.date;
            this.version  = pluginRelease.version;
            this.requires = pluginRelease.requires;
            this.url  = pluginRelease.url;
            // The sha1 field is filled from the release's sha512sum, so with this constructor it
            // holds that checksum rather than a SHA-1 one.
            this.sha1  = pluginRelease.sha512sum;
            meta = new HashMap<>();
        }

        public Context(String id, LocalDateTime date, String version, String requires, String url, String sha1) {
            this.id = id;
            this.date = date;
            this.version = version;
            this.requires = requires;
            this.url = url;
            this.sha1 = sha1;
            this.meta = new HashMap<>();
        }
    }
}
