// A stand-in for the user-center gateway that serves extension-point route rules to
// UserCenterGatewayApiServiceImpl (spring). Not the real gateway: it reads the rules from a
// JSON file (an array of RouteInfo objects, each with its epCode) on every query.
package com.calnelor.standins;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * POST /v1/epcp/route/query with {"epCodes": [...]} answers {"code": 1, "result": {epCode: [rules]}}
 * holding the rules of the file whose epCode was asked for.
 * Start: java -cp standins.jar com.calnelor.standins.UserCenterGateway [port=8091] [rules.json=route-rules.json]
 */
public class UserCenterGateway {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        File rules = new File(args.length > 1 ? args[1] : "route-rules.json");
        start(port, rules);
        System.out.println("User-center gateway stand-in on http://localhost:" + port + " with rules " + rules.getAbsolutePath());
    }

    public static HttpServer start(int port, File rules) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/v1/epcp/route/query", exchange -> {
            try {
                reply(exchange, 200, routeQuery(MAPPER.readTree(exchange.getRequestBody()), rules));
            } catch (Exception e) {
                ObjectNode error = MAPPER.createObjectNode().put("code", -1).put("message", String.valueOf(e.getMessage()));
                reply(exchange, 500, error);
            }
        });
        server.start();
        return server;
    }

    static ObjectNode routeQuery(JsonNode query, File rules) throws IOException {
        Set<String> epCodes = new HashSet<>();
        query.path("epCodes").forEach(code -> epCodes.add(code.asText()));
        ObjectNode result = MAPPER.createObjectNode();
        for (JsonNode rule : MAPPER.readTree(rules)) {
            String epCode = rule.path("epCode").asText();
            if (epCodes.contains(epCode)) {
                (result.has(epCode) ? (ArrayNode) result.get(epCode) : result.putArray(epCode)).add(rule);
            }
        }
        ObjectNode answer = MAPPER.createObjectNode().put("code", 1);
        answer.set("result", result);
        return answer;
    }

    private static void reply(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
