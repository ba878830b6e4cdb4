/*
 * Discovers plugins published in a Nexus repository and serves them as an update repository keyed
 * by plugin id. The first call to getPlugins searches the repository by group name. For each
 * artifact found, it fetches the POM and checks it for plugin properties. It then fetches release
 * metadata and a last-modified time to build one release per artifact. Artifacts that declare the
 * same plugin id are merged into one entry whose releases are concatenated, and the result is
 * cached until refresh clears it. The file downloader reuses the same NexusService to fetch
 * artifacts by repository path.
 */
package com.calnelor.tech.infrastructure.plugin.extension.update.repository;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.typesafe.config.ConfigFactory;
import com.calnelor.tech.infrastructure.http.DefaultHttp;
import com.calnelor.tech.infrastructure.http.HttpComponent;
import com.calnelor.tech.infrastructure.plugin.extension.update.FileDownloader;
import com.calnelor.tech.infrastructure.plugin.extension.update.FileVerifier;
import com.calnelor.tech.infrastructure.plugin.extension.update.PluginDetailInfo;
import com.calnelor.tech.infrastructure.plugin.extension.update.PluginDetailInfo.PluginRelease;
import com.calnelor.tech.infrastructure.plugin.extension.update.UpdateRepository;
import com.calnelor.tech.metadata.spec.Metadata;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.io.ByteArrayInputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.buffer.DataBuffer;
import org.springframework.core.io.buffer.DataBufferUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class NexusRepository implements UpdateRepository {

    /**
     * Repository identifier returned by getId and also stamped as the repository id on each plugin
     * that init stores.
     */
    private String id;

    /**
     * the extension root url
     */
    private URL baseUrl;

    /**
     * the group name
     */
    private String groupName;

    /**
     * Cache of discovered plugins keyed by plugin id. An empty map means not yet loaded, so a
     * search that finds nothing leaves it empty and the next getPlugins call searches again.
     */
    private Map<String, PluginDetailInfo> plugins = new HashMap<>();

    /**
     * HTTP helper built from baseUrl and shared with every downloader that getFileDownloader
     * creates.
     */
    private NexusService nexusService;

    public NexusRepository(String id, URL baseUrl, String groupName) {
        this.id = id;
        this.baseUrl = baseUrl;
        this.groupName = groupName;
        this.nexusService = new NexusService(baseUrl.toExternalForm());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public URL getUrl() {
        return baseUrl;
    }

    @Override
    public Map<String, PluginDetailInfo> getPlugins() {
        if (plugins.isEmpty()) {
            init();
        }
        // The unmodifiable wrapper is a view, so callers holding it still see later changes, such
        // as refresh emptying the cache.
        return Collections.unmodifiableMap(plugins);
    }

    /**
     * Fills the cache through three steps: a remote search, a per-artifact detail lookup, and
     * merging by plugin id.
     */
    private void init() {
        // search in the remote
        List<RepositorySearchDTO> searchDTOS = nexusService.searchPlugin(groupName, baseUrl.toExternalForm());
        // getDetailInfo returns null for artifacts whose POM cannot be read or lacks the plugin
        // properties, so those artifacts are dropped here.
        List<PluginDetailInfo> details = searchDTOS
                .stream()
                .map(searchDTO -> nexusService.getDetailInfo(searchDTO))
                .filter(Objects::nonNull).collect(Collectors.toList());

        // Artifacts sharing a plugin id collapse into one entry. For example, artifacts foo-a and
        // foo-b that both declare plugin.id x give one entry x holding both releases, kept on the
        // first detail object.
        Map<String, Optional<PluginDetailInfo>> groupMapping = details.stream().collect(Collectors.groupingBy(detail -> detail.getId()
                , Collectors.reducing((a, b) -> {
                    List<PluginDetailInfo.PluginRelease> releases = a.getReleases();
                    // getDetailInfo stores an immutable singleton list, so it is copied into an
                    // ArrayList before appending. After the first merge the list is already an
                    // ArrayList, so later merges append in place.
                    if (releases instanceof ArrayList) {
                        releases.addAll(b.getReleases());
                    } else {
                        releases = new ArrayList<>(releases);
                        releases.addAll(b.getReleases());
                    }
                    a.setReleases(releases);
                    return a;
                })));
        // reducing without an identity yields an Optional, but each group holds at least one
        // detail, so the Optional is present for every id.
        groupMapping.forEach((id, pluginDetailInfoOp) -> {
            if (pluginDetailInfoOp.isPresent()) {
                PluginDetailInfo pluginDetailInfo = pluginDetailInfoOp.get();
                pluginDetailInfo.setRepositoryId(getId());
                plugins.put(id, pluginDetailInfo);
            }
        });
    }

    @Override
    public PluginDetailInfo getPlugin(String id) {
        return getPlugins().get(id);
    }

    @Override
    public void refresh() {
        // Only empties the cache; the next getPlugins or getPlugin call repeats the full remote
        // search.
        plugins.clear();
    }

    @Override
    public FileDownloader getFileDownloader() {
        return new NexusFileDownloader(nexusService);
    }

    @Override
    public FileVerifier getFileVerifier() {
        return null;
    }

    /**
     * Performs the Nexus HTTP calls: lucene search, POM fetch, release metadata resolution, a HEAD
     * request for the last-modified time, and artifact download. Every request is issued against
     * baseUrl and then blocked on.
     */
    public static class NexusService {

        private HttpComponent httpComponent = new DefaultHttp();

        private XmlMapper xmlMapper = new XmlMapper();

        /**
         * The context paths below are appended to baseUrl, and each query sent to the artifact
         * endpoints names the plugins repository.
         */
        private String searchContext = "nexus/service/local/lucene/search";

        private String repositoryContext = "nexus/content/repositories/plugins";

        private String artifactContentContext = "nexus/service/local/artifact/maven/content";

        private String artifactMetadataContext = "nexus/service/local/artifact/maven/resolve";

        /**
         * POM file name built from artifact and version, for example artifact foo with version 1.2
         * gives foo-1.2.pom.
         */
        private String POM_TEMPLATE = "%s-%s.pom";

        private Logger logger = LoggerFactory.getLogger(NexusService.class);

        /**
         * Parses Last-Modified header values, written in English as weekday abbreviation, day,
         * month abbreviation, year, time and zone name.
         */
        private DateTimeFormatter dtf = DateTimeFormatter.ofPattern("E, d MMM u H:m:s z", Locale.ENGLISH);

        private String baseUrl;

        /**
         * The HTTP component is initialised with an empty configuration before any request uses
         * its client.
         */
        public NexusService(String baseUrl) {
            httpComponent.init(new Metadata(ConfigFactory.empty()));
            this.baseUrl = baseUrl;
        }

        /**
         * JsonNode.get returns null for a missing field, so an artifact without groupId,
         * artifactId, version or latestRelease makes asText throw and the artifact is not
         * converted.
         */
        private RepositorySearchDTO jsonNodeToDto(JsonNode node) {
            JsonNode groupId = node.get("groupId");
            JsonNode artifactId = node.get("artifactId");
            JsonNode version = node.get("version");
            JsonNode latestRelease = node.get("latestRelease");

            RepositorySearchDTO repositorySearchDTO = new RepositorySearchDTO();
            repositorySearchDTO.setGa(Tuple.of(groupId.asText(), artifactId.asText()));
            repositorySearchDTO.setVersion(version.asText());
            repositorySearchDTO.setLatestRelease(latestRelease.asText());
            return repositorySearchDTO;
        }

        /**
         * Sends a HEAD request to the artifact content endpoint. Returns the first last-modified
         * value, or null when the list is empty or anything throws.
         */
        private String getReleaseTime(String groupId, String artifactId, String version) {
            try {
                Mono<ResponseEntity<Void>> responseEntity = httpComponent
                        .getClient()
                        .head()
                        .uri(baseUrl, uriBuilder -> uriBuilder
                                .path(artifactContentContext)
                                .queryParam("g", groupId)
                                .queryParam("a", artifactId)
                                .queryParam("v", version)
                                .queryParam("r", "plugins").build())
                        .retrieve()
                        .toBodilessEntity();

                // block waits synchronously for the response. HttpHeaders looks names up
                // case-insensitively, so the server's Last-Modified header matches.
                HttpHeaders headers = responseEntity.block().getHeaders();
                List<String> lastModifyTime = headers.get("last-modified");
                if (lastModifyTime.isEmpty()) {
                    return null;
                }else {
                    return lastModifyTime.get(0);
                }

            }catch (Exception ex) {
                logger.warn("{}",ex);
                return null;
            }
        }

        /**
         * url is a repository path relative to the plugins repository context, as stored in a
         * release's url by getRelease. The call returns only after the whole body has been written
         * to path.
         */
        public void download(String url, Path path) throws URISyntaxException {
            Flux<DataBuffer> dataBufferFlux = httpComponent
                    .getClient()
                    .get()
                    .uri(baseUrl, uriBuilder -> uriBuilder.path(repositoryContext).path(url).build())
                    .retrieve()
                    .bodyToFlux(DataBuffer.class);
            DataBufferUtils.write(dataBufferFlux, path, StandardOpenOption.CREATE).block();
        }

        /**
         * Builds one release from the resolve endpoint plus the last-modified time. Any failure is
         * logged and gives null, which getDetailInfo treats as having no release.
         */
        public PluginRelease getRelease(String groupId, String artifactId, String version) {
            try {
                // A null or empty result only leaves release.date unset; the rest of the release
                // is still built.
                String releaseTime = getReleaseTime(groupId, artifactId, version);
                String metadataContent = httpComponent
                        .getClient()
                        .get()
                        .uri(baseUrl, uriBuilder -> uriBuilder
                    .path(artifactMetadataContext)
                    .queryParam("g", groupId)
                    .queryParam("a", artifactId)
                    .queryParam("v", version)
                    .queryParam("r", "plugins").build())
                    .retrieve()
                    .bodyToMono(String.class)
                    .block();
                // The resolve endpoint answers in XML, which XmlMapper reads as a tree with data
                // holding sha1, version and repositoryPath. A missing element causes a
                // NullPointerException, which the catch below turns into null.
                JsonNode metadataNode = xmlMapper.readTree(metadataContent);
                JsonNode data = metadataNode.get("data");
                JsonNode sha1 = data.get("sha1");
                JsonNode releaseVersion = data.get("version");
                JsonNode url = data.get("repositoryPath");
                PluginRelease release = new PluginRelease();
                release.sha512sum = sha1.asText();
                if (!StringUtils.isEmpty(releaseTime)) {
                    ZonedDateTime releaseDateTime = ZonedDateTime.parse(releaseTime, dtf);
                    Instant instant = releaseDateTime.toInstant();
                    // Converts to the host's local time, so 11:05:30 GMT becomes 13:05:30 on a
                    // host at UTC+2.
                    release.date = LocalDateTime.ofInstant(instant, ZoneId.systemDefault());
                }
                release.version = releaseVersion.asText();
                release.url = url.asText();
                return release;
            }catch (Exception ex) {
                logger.warn("{}",ex);
                return null;
            }
        }

        /**
         * Loads the artifact's POM and returns plugin details only when the plugin properties are
         * present. Returns null when a property is missing or any step throws.
         */
        public PluginDetailInfo getDetailInfo(RepositorySearchDTO searchDTO) {
            String group = searchDTO.getGa()._1();
            String artifact = searchDTO.getGa()._2();
            // The dotted group becomes a slash path, so group com.acme, artifact foo and version
            // 1.2 give the segments com/acme, foo, 1.2 and foo-1.2.pom under the repository
            // context.
            String groupPath = group.replaceAll("\\.", "/");
            String version = searchDTO.version;
            try {
                String pom = httpComponent.getClient().get().uri(baseUrl, uriBuilder -> uriBuilder.path(repositoryContext)
                        .pathSegment(groupPath, artifact, version, String.format(POM_TEMPLATE, artifact, version))
                        .build()).retrieve().bodyToMono(String.class).block();
                MavenXpp3Reader reader = new MavenXpp3Reader();
                Model pomModel = reader.read(new ByteArrayInputStream(pom.getBytes()));
                Properties properties = pomModel.getProperties();
                String pluginId = properties.getProperty("plugin.id");
                String pluginClass = properties.getProperty("plugin.class");
                String pluginVersion = properties.getProperty("plugin.version");
                // plugin.id, plugin.class and plugin.version must all be non-empty for the
                // artifact to count as a plugin.
                if (StringUtils.isNoneEmpty(pluginId) && StringUtils.isNoneEmpty(pluginClass) && StringUtils.isNoneEmpty(pluginVersion)) {
                    PluginDetailInfo pluginDetailInfo = new PluginDetailInfo();
                    pluginDetailInfo.setId(pluginId);
                    String description = pomModel.getDescription();
                    String provider = properties.getProperty("plugin.provider");
                    pluginDetailInfo.setProjectUrl(pomModel.getUrl());
                    pluginDetailInfo.setDescription(description);
                    pluginDetailInfo.setProvider(provider);
                    // When no release can be built, the details are still returned but their
                    // releases are never set.
                    PluginRelease release = getRelease(group, artifact, version);
                    if (release != null) {
                        // MavenXpp3Reader does not interpolate properties, so a literal
                        // ${project.version} is replaced by the POM's own version element.
                        if (pluginVersion.equals("${project.version}")) {
                            pluginVersion = pomModel.getVersion();
                        }
                        // Overwrites the version read from the resolve metadata, so the release
                        // carries the plugin version declared in the POM.
                        release.version = pluginVersion;
                        pluginDetailInfo.setReleases(Collections.singletonList(release));
                    }
                    return pluginDetailInfo;
                } else {
                    return null;
                }
            } catch (Exception ex) {
                logger.warn("skip due to {}", ex);
                return null;
            }
        }

        /**
         * Uses the baseUrl argument rather than the field; init passes the same value. A failing
         * HTTP request happens outside the try and propagates to the caller, while a malformed
         * body gives an empty list.
         */
        public List<RepositorySearchDTO> searchPlugin(String groupName, String baseUrl) {
            String responseContent = httpComponent.getClient().get().uri(baseUrl, uriBuilder -> {
                uriBuilder.path(searchContext).queryParam("g", groupName).queryParam("repositoryId", "plugins");
                return uriBuilder.build();
            }).retrieve()
                    .bodyToMono(String.class)
                    .block();

            try {
                JsonNode jsonNode = xmlMapper.readTree(responseContent);
                JsonNode data = jsonNode.get("data");
                JsonNode artifact = data.get("artifact");

                // XmlMapper returns repeated artifact elements as an ArrayNode and a single one as
                // an object node, so one search hit takes the else branch and becomes a singleton
                // list.
                if (artifact instanceof ArrayNode) {
                    List<RepositorySearchDTO> searchDTOS = new ArrayList<>();
                    // Each hit is converted on its own, so one malformed entry is logged and
                    // skipped without discarding the others.
                    artifact.forEach(node -> {
                        try {
                            RepositorySearchDTO repositorySearchDTO = jsonNodeToDto(node);
                            searchDTOS.add(repositorySearchDTO);
                        } catch (Throwable ex) {
                            logger.warn("{}", ex);
                        }
                    });
                    return searchDTOS;
                } else {
                    // If this lone hit cannot be converted, the exception reaches the outer catch
                    // and the whole search returns an empty list.
                    RepositorySearchDTO repositorySearchDTO = jsonNodeToDto(artifact);
                    return Collections.singletonList(repositorySearchDTO);
                }
            } catch (Exception ex) {
                logger.warn("{}", ex);
                return Collections.emptyList();
            }
        }

    }

    /**
     * One search hit, holding its group and artifact pair, the version found, and the repository's
     * reported latest release.
     */
    public static class RepositorySearchDTO {

        /**
         * plugin group id and artifact id
         */
        private Tuple2<String, String> ga;

        /**
         * Version of this hit, which getDetailInfo uses both to build the POM path and to query
         * release metadata.
         */
        private String version;

        private String latestRelease;

        public Tuple2<String, String> getGa() {
            return ga;
        }

        public void setGa(Tuple2<String, String> ga) {
            this.ga = ga;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getLatestRelease() {
            return latestRelease;
        }

        public void setLatestRelease(String latestRelease) {
            this.latestRelease = latestRelease;
        }
    }


}
