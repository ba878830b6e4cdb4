/*
 * A plugin update source that lists its plugins by id, can refresh that list, and supplies its own
 * downloader and verifier.
 */
package com.calnelor.tech.infrastructure.plugin.extension.update;

import java.net.URL;
import java.util.Map;

public interface UpdateRepository {
    String getId();
    URL getUrl();
    Map<String, PluginDetailInfo> getPlugins();
    PluginDetailInfo getPlugin(String id);
    void refresh();
    FileDownloader getFileDownloader();

    FileVerifier getFileVerifier();
}
