// A stand-in for the Janus HTTP gateway that JanusOutputBinding (binding-janus) calls over HTTPS.
// Not the real gateway: it answers every request with what it received (method, path, query, headers, body)
// as JSON, so the binding's mapping can be seen. Its certificate is self-signed, generated with the JDK's
// keytool on first start; the application trusts it through the trust store written next to it.
package com.calnelor.standins;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers any request with {"method", "path", "query", "headers" (names lower-cased), "body"}.
 * Start: java -cp standins.jar com.calnelor.standins.JanusGateway [port=8443] [dir=janus-tls]
 * and start the application with -Djavax.net.ssl.trustStore=dir/janus-trust.p12
 * -Djavax.net.ssl.trustStorePassword=changeit (janusUrl: localhost:port).
 */
public class JanusGateway {

    public static final String PASSWORD = "changeit";

    public static final String KEY_STORE = "janus-gateway.p12";

    public static final String TRUST_STORE = "janus-trust.p12";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        File dir = new File(args.length > 1 ? args[1] : "janus-tls");
        start(port, dir);
        System.out.println("Janus gateway stand-in on https://localhost:" + port + "; trust it with -Djavax.net.ssl.trustStore="
                + new File(dir, TRUST_STORE).getAbsolutePath() + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
    }

    /**
     * Starts the gateway (port 0 picks a free port), generating the key and trust stores in dir
     * when they are not there yet.
     */
    public static HttpsServer start(int port, File dir) throws IOException, GeneralSecurityException, InterruptedException {
        File keyStoreFile = new File(dir, KEY_STORE);
        if (!keyStoreFile.exists()) {
            generate(dir);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            ObjectNode echo = MAPPER.createObjectNode()
                    .put("method", exchange.getRequestMethod())
                    .put("path", exchange.getRequestURI().getPath())
                    .put("query", exchange.getRequestURI().getQuery());
            ObjectNode headers = echo.putObject("headers");
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
            echo.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = MAPPER.writeValueAsBytes(echo);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /**
     * A self-signed certificate for localhost / 127.0.0.1 made with keytool, and a trust store
     * holding only that certificate.
     */
    private static void generate(File dir) throws IOException, GeneralSecurityException, InterruptedException {
        dir.mkdirs();
        File keyStoreFile = new File(dir, KEY_STORE);
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "janus", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed to generate " + keyStoreFile);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("janus", keyStore.getCertificate("janus"));
        try (OutputStream out = new FileOutputStream(new File(dir, TRUST_STORE))) {
            trustStore.store(out, PASSWORD.toCharArray());
        }
    }
}
