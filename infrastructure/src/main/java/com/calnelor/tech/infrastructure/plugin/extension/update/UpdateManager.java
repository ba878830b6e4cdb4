/*
 * Keeps the repository list read from a JSON file, caching it until refresh. Install and update
 * both pass through downloadPlugin, which fetches and optionally verifies a release file, and then
 * loadAndStart, which moves the file into the plugin manager's first root, loads it and starts it.
 * The methods that change plugins, and the cache accessor, are synchronized on the instance, so
 * those steps never interleave. getAvailablePlugins is not synchronized, but it reaches the cache
 * only through getRepositories.
 */
package com.calnelor.tech.infrastructure.plugin.extension.update;

import com.calnelor.tech.infrastructure.plugin.extension.update.repository.NexusRepository;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.pf4j.PluginManager;
import org.pf4j.PluginRuntimeException;
import org.pf4j.PluginState;
import org.pf4j.PluginWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Installs, updates and removes plugins of the plugin manager from the update repositories listed
 * in "repositories.json" in the working directory (a JSON array of {"id", "url"}; each becomes a
 * Nexus repository searched for the given group).
 */
public class UpdateManager {

    private final Logger log = LoggerFactory.getLogger(UpdateManager.class);

    private final PluginManager pluginManager;

    private final String group;

    /**
     * A relative path, resolved against the process working directory each time the list is read.
     */
    private final Path repositoriesJson = Paths.get("repositories.json");

    /**
     * Null until the first getRepositories call; refresh replaces it with a freshly read list.
     */
    private List<UpdateRepository> repositories;

    public UpdateManager(PluginManager pluginManager, String group) {
        this.pluginManager = pluginManager;
        this.group = group;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public synchronized List<UpdateRepository> getRepositories() {
        // A missing file yields an empty list, and that empty list is cached too, so a file
        // created later is seen only after refresh. A parse failure throws before assignment, so
        // the next call reads the file again.
        if (repositories == null) {
            repositories = readRepositories();
        }
        return repositories;
    }

    /**
     * Rereads the repository list and drops every cached plugin list.
     */
    public synchronized void refresh() {
        repositories = readRepositories();
        // Each new repository is refreshed, and the previous repository objects are discarded
        // along with their caches.
        repositories.forEach(UpdateRepository::refresh);
    }

    /**
     * Every plugin the repositories offer, installed or not. A repository that cannot be read is
     * logged and skipped.
     */
    public List<PluginDetailInfo> getAvailablePlugins() {
        List<PluginDetailInfo> plugins = new ArrayList<>();
        for (UpdateRepository repository : getRepositories()) {
            try {
                // A plugin offered by two repositories appears twice, once from each.
                plugins.addAll(repository.getPlugins().values());
            } catch (RuntimeException ex) {
                log.warn("repository {} unavailable: {}", repository.getId(), ex.getMessage());
            }
        }
        return plugins;
    }

    /**
     * Downloads, verifies, loads and starts the given release.
     *
     * @return true when the plugin ends up started
     */
    public synchronized boolean installPlugin(String id, String version) {
        // downloadPlugin throws on any failure, so nothing is moved or loaded unless the download,
        // and verification if configured, succeeded.
        Path file = downloadPlugin(id, version);
        return loadAndStart(file);
    }

    /**
     * Replaces an installed plugin by the given release. Asking for the installed version changes
     * nothing and gives false.
     */
    public synchronized boolean updatePlugin(String id, String version) {
        PluginWrapper plugin = pluginManager.getPlugin(id);
        if (plugin == null) {
            throw new PluginRuntimeException("Plugin {} cannot be updated since it is not installed", id);
        }
        // An exact string comparison, so only the identical version string counts as already
        // installed.
        if (plugin.getDescriptor().getVersion().equals(version)) {
            log.warn("plugin {} is already at version {}", id, version);
            return false;
        }
        // Downloading before deleting means a failed download leaves the installed plugin
        // untouched. If deletion fails, false is returned and the downloaded file stays where the
        // downloader put it.
        Path file = downloadPlugin(id, version);
        if (!pluginManager.deletePlugin(id)) {
            return false;
        }
        return loadAndStart(file);
    }

    /**
     * Stops, unloads and deletes the plugin; false when it is not installed or cannot be deleted.
     */
    public synchronized boolean uninstallPlugin(String id) {
        if (pluginManager.getPlugin(id) == null) {
            log.warn("plugin {} is not installed", id);
            return false;
        }
        return pluginManager.deletePlugin(id);
    }

    private boolean loadAndStart(Path downloaded) {
        try {
            // Requires at least one configured plugins root; only the first is used.
            Path pluginsRoot = pluginManager.getPluginsRoots().get(0);
            Files.createDirectories(pluginsRoot);
            // REPLACE_EXISTING overwrites a file of the same name already in the root.
            Path file = Files.move(downloaded, pluginsRoot.resolve(downloaded.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            String pluginId = pluginManager.loadPlugin(file);
            // Returns true only for STARTED; a plugin that loads but does not start stays loaded
            // and gives false.
            return PluginState.STARTED.equals(pluginManager.startPlugin(pluginId));
        } catch (IOException e) {
            throw new PluginRuntimeException(e, "Failed to move plugin file {}", downloaded);
        }
    }

    private Path downloadPlugin(String id, String version) {
        // The first repository that lists the id decides the outcome. If it lacks the version, or
        // its download fails, the method throws without trying later repositories.
        for (UpdateRepository repository : getRepositories()) {
            PluginDetailInfo plugin = repository.getPlugin(id);
            if (plugin == null) {
                continue;
            }
            PluginDetailInfo.PluginRelease release = plugin.getReleases().stream()
                    .filter(candidate -> Objects.equals(candidate.version, version))
                    .findFirst()
                    .orElseThrow(() -> new PluginRuntimeException("Plugin {} has no release {}", id, version));
            try {
                Path file = repository.getFileDownloader().downloadFile(release.url);
                FileVerifier verifier = repository.getFileVerifier();
                // Without a verifier the downloaded file is returned unchecked.
                if (verifier != null) {
                    verifier.verify(new FileVerifier.Context(id, release), file);
                }
                return file;
            } catch (Exception e) {
                throw new PluginRuntimeException(e, "Failed to download plugin {} version {}", id, version);
            }
        }
        throw new PluginRuntimeException("Plugin {} does not exist in any repository", id);
    }

    private List<UpdateRepository> readRepositories() {
        List<UpdateRepository> result = new ArrayList<>();
        if (!Files.exists(repositoriesJson)) {
            log.warn("no {} found, no plugin repositories", repositoriesJson.toAbsolutePath());
            return result;
        }
        try {
            for (JsonNode node : new ObjectMapper().readTree(repositoriesJson.toFile())) {
                // Each array element needs "id" and "url" fields. A malformed URL raises
                // MalformedURLException, an IOException, and is wrapped below.
                result.add(new NexusRepository(node.get("id").asText(), new URL(node.get("url").asText()), group));
            }
        } catch (IOException e) {
            throw new PluginRuntimeException(e, "Failed to read {}", repositoriesJson.toAbsolutePath());
        }
        return result;
    }
}
