/*
 * Holds one plugin listed by an update repository: its identity, descriptive fields and release
 * list. UpdateManager looks up a release in that list by exact version string, downloads the file
 * named by the release's url and passes the release to the repository's FileVerifier.
 */
package com.calnelor.tech.infrastructure.plugin.extension.update;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * A plugin offered by an update repository, with its releases.
 */
public class PluginDetailInfo {
    private String id;
    private String description;
    private String provider;
    private String projectUrl;
    private String repositoryId;
    /**
     * Starts as an empty mutable list, so a plugin with no releases reads back as empty rather
     * than null unless setReleases is given null.
     */
    private List<PluginRelease> releases = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProjectUrl() {
        return projectUrl;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public List<PluginRelease> getReleases() {
        return releases;
    }

    /**
     * Stores the given list itself; later changes to that list show through getReleases.
     */
    public void setReleases(List<PluginRelease> releases) {
        this.releases = releases;
    }

    /**
     * One released version: url is the file's path in the repository, sha512sum the checksum the
     * repository reports for it.
     */
    public static class PluginRelease {
        /**
         * Matched with Objects.equals against the requested version, so "1.0" and "1.0.0" are
         * different releases.
         */
        public String version;
        public LocalDateTime date;
        public String requires;
        public String url;
        public String sha512sum;
    }
}
