// Stand-in for a Nexus 2 plugin repository: serves the pf4j plugin jars of one folder through the
// few Nexus 2 REST and content URLs that NexusRepository and NexusFileDownloader read.
package com.calnelor.standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Usage: {@code NexusRepositoryStandin <port> <folder> [defaultGroup]}. Every jar in the folder whose
 * manifest has a Plugin-Id is an artifact of the "plugins" repository. Its coordinates come from the
 * jar's META-INF/maven/.../pom.properties, else from defaultGroup, Plugin-Id and Plugin-Version.
 * Everything is computed from the folder at each request, so jars can be added while it runs.
 * <ul>
 * <li>GET nexus/service/local/lucene/search?g= : XML, one artifact per version (an empty g matches all)</li>
 * <li>GET nexus/content/repositories/plugins/{group path}/{a}/{v}/{a}-{v}.pom|.jar</li>
 * <li>GET nexus/service/local/artifact/maven/resolve?g=&amp;a=&amp;v= : XML with sha1, version, repositoryPath</li>
 * <li>HEAD|GET nexus/service/local/artifact/maven/content?g=&amp;a=&amp;v= : Last-Modified (and the jar for GET)</li>
 * </ul>
 */
public class NexusRepositoryStandin {

    /**
     * Serves a plugin repository from one folder: each request first runs scan, which rebuilds the
     * artifact list from the folder's jars that carry a Plugin-Id. handle then picks a branch by
     * path: search, content, resolve or artifact content. The search, pom and resolve branches
     * write their XML through el. Every reply goes through send, which leaves the body out for
     * HEAD.
     */
    private static final String SEARCH = "/nexus/service/local/lucene/search";
    private static final String CONTENT = "/nexus/content/repositories/plugins/";
    private static final String RESOLVE = "/nexus/service/local/artifact/maven/resolve";
    private static final String ARTIFACT_CONTENT = "/nexus/service/local/artifact/maven/content";

    private final Path folder;
    private final String defaultGroup;

    public NexusRepositoryStandin(Path folder, String defaultGroup) {
        this.folder = folder;
        this.defaultGroup = defaultGroup;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = start(port, Paths.get(args[1]), args.length > 2 ? args[2] : "com.calnelor.plugins");
        System.out.println("Nexus stand-in on http://localhost:" + server.getAddress().getPort() + "/ serving " + args[1]);
    }

    /**
     * Starts the server on localhost (port 0 picks a free one); stop it with {@code stop(0)}.
     */
    public static HttpServer start(int port, Path folder, String defaultGroup) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        NexusRepositoryStandin standin = new NexusRepositoryStandin(folder, defaultGroup);
        server.createContext("/", exchange -> {
            try {
                standin.handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /** One plugin jar with its Maven coordinates and manifest. */
    static class Artifact {
        String groupId;
        String artifactId;
        String version;
        Attributes manifest;
        Path file;

        String repositoryPath(String extension) {
            return "/" + groupId.replace('.', '/') + "/" + artifactId + "/" + version + "/" + artifactId + "-" + version + "." + extension;
        }
    }

    void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        List<Artifact> artifacts = scan();
        if (path.equals(SEARCH)) {
            String group = query.getOrDefault("g", "");
            List<Artifact> found = artifacts.stream()
                    .filter(a -> group.isEmpty() || a.groupId.equals(group))
                    .filter(a -> !query.containsKey("a") || a.artifactId.equals(query.get("a")))
                    .collect(Collectors.toList());
            StringBuilder xml = new StringBuilder("<searchNGResponse><totalCount>").append(found.size())
                    .append("</totalCount><from>-1</from><count>-1</count><tooManyResults>false</tooManyResults><data>");
            for (Artifact a : found) {
                String latest = artifacts.stream()
                        .filter(o -> o.groupId.equals(a.groupId) && o.artifactId.equals(a.artifactId))
                        .map(o -> o.version).max(NexusRepositoryStandin::compareVersions).orElse(a.version);
                xml.append("<artifact>").append(el("groupId", a.groupId)).append(el("artifactId", a.artifactId))
                        .append(el("version", a.version)).append(el("latestRelease", latest))
                        .append(el("latestReleaseRepositoryId", "plugins")).append("</artifact>");
            }
            send(exchange, 200, "application/xml", xml.append("</data></searchNGResponse>").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith(CONTENT)) {
            String repositoryPath = path.substring(CONTENT.length() - 1);
            for (Artifact a : artifacts) {
                if (repositoryPath.equals(a.repositoryPath("jar"))) {
                    send(exchange, 200, "application/java-archive", Files.readAllBytes(a.file));
                    return;
                }
                if (repositoryPath.equals(a.repositoryPath("pom"))) {
                    send(exchange, 200, "application/xml", pom(a).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 404, "text/plain", ("Not found " + repositoryPath).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals(RESOLVE) || path.equals(ARTIFACT_CONTENT)) {
            Optional<Artifact> artifact = artifacts.stream()
                    .filter(a -> a.groupId.equals(query.get("g")) && a.artifactId.equals(query.get("a")) && a.version.equals(query.get("v")))
                    .findFirst();
            if (!artifact.isPresent()) {
                send(exchange, 404, "text/plain", "Artifact not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(RESOLVE)) {
                Artifact a = artifact.get();
                // The extension is always jar here, and the e and c parameters are never read.
                // Nexus 2 uses them to resolve another file of the artifact, such as its pom.
                String xml = "<artifact-resolution><data><presentLocally>true</presentLocally>" + el("groupId", a.groupId)
                        + el("artifactId", a.artifactId) + el("version", a.version) + el("extension", "jar")
                        + "<snapshot>false</snapshot>" + el("sha1", sha1(a.file)) + el("repositoryPath", a.repositoryPath("jar"))
                        + "</data></artifact-resolution>";
                send(exchange, 200, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.getResponseHeaders().add("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                        .format(Files.getLastModifiedTime(artifact.get().file).toInstant().atZone(ZoneOffset.UTC)));
                // The jar is sent whatever e asks for. Nexus 2 returns the file named by the
                // extension parameter.
                send(exchange, 200, "application/java-archive", Files.readAllBytes(artifact.get().file));
            }
        } else {
            send(exchange, 404, "text/plain", ("Not found " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    List<Artifact> scan() throws IOException {
        List<Artifact> artifacts = new ArrayList<>();
        try (Stream<Path> files = Files.list(folder)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".jar")).sorted().collect(Collectors.toList())) {
                try (JarFile jar = new JarFile(file.toFile())) {
                    Attributes manifest = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes();
                    if (manifest == null || manifest.getValue("Plugin-Id") == null) {
                        continue;
                    }
                    Artifact a = new Artifact();
                    a.file = file;
                    a.manifest = manifest;
                    a.groupId = defaultGroup;
                    a.artifactId = manifest.getValue("Plugin-Id");
                    a.version = manifest.getValue("Plugin-Version");
                    Optional<JarEntry> pomProperties = jar.stream()
                            .filter(e -> e.getName().startsWith("META-INF/maven/") && e.getName().endsWith("/pom.properties"))
                            .findFirst();
                    if (pomProperties.isPresent()) {
                        Properties properties = new Properties();
                        try (InputStream in = jar.getInputStream(pomProperties.get())) {
                            properties.load(in);
                        }
                        a.groupId = properties.getProperty("groupId", a.groupId);
                        a.artifactId = properties.getProperty("artifactId", a.artifactId);
                        a.version = properties.getProperty("version", a.version);
                    }
                    artifacts.add(a);
                }
            }
        }
        return artifacts;
    }

    /** A pom whose properties carry the pf4j descriptor, as NexusRepository reads it. */
    static String pom(Artifact a) {
        Attributes m = a.manifest;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project xmlns=\"http://maven.apache.org/POM/4.0.0\">"
                + "<modelVersion>4.0.0</modelVersion>" + el("groupId", a.groupId) + el("artifactId", a.artifactId)
                + el("version", a.version) + el("description", m.getValue("Plugin-Description"))
                + "<properties>" + el("plugin.id", m.getValue("Plugin-Id")) + el("plugin.class", m.getValue("Plugin-Class"))
                + el("plugin.version", m.getValue("Plugin-Version")) + el("plugin.provider", m.getValue("Plugin-Provider"))
                + el("plugin.requires", m.getValue("Plugin-Requires")) + "</properties></project>";
    }

    static int compareVersions(String v1, String v2) {
        String[] a = v1.split("[.-]");
        String[] b = v2.split("[.-]");
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int c = a[i].matches("\\d+") && b[i].matches("\\d+")
                    ? Long.compare(Long.parseLong(a[i]), Long.parseLong(b[i])) : a[i].compareTo(b[i]);
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(a.length, b.length);
    }

    static String sha1(Path file) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String el(String name, String value) {
        if (value == null) {
            return "";
        }
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                result.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
