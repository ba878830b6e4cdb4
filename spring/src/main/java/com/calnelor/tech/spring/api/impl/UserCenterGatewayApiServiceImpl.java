/*
 * Builds the query body from the RouteConfiguration bean, posts it with OkHttp and maps the
 * reply's result with Jackson; each call is one blocking request.
 */
package com.calnelor.tech.spring.api.impl;

import com.calnelor.tech.base.core.context.route.RouteInfo;
import com.calnelor.tech.spring.api.UserCenterGatewayApiService;
import com.calnelor.tech.spring.config.RouteConfiguration;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Asks the user-center gateway (xplat.tech.core.local-epcp-url) for the route rules of the given
 * extension point codes: POST {url}/v1/epcp/route/query with appId, envId, env and epCodes; the
 * answer's result maps each code to its rules.
 */
public class UserCenterGatewayApiServiceImpl implements UserCenterGatewayApiService {

    /**
     * Filled by field injection, so routeQuery only works on an instance Spring manages, as
     * FrameworkConfiguration's bean is.
     */
    @Autowired
    private RouteConfiguration routeConfiguration;

    /**
     * One client per service instance, reused by every call.
     */
    private final OkHttpClient client = new OkHttpClient();

    private final ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public Map<String, List<RouteInfo>> routeQuery(List<String> epCodes) throws Exception {
        Map<String, Object> query = new HashMap<>();
        query.put("appId", routeConfiguration.getAppId());
        query.put("envId", routeConfiguration.getEnvId());
        query.put("env", routeConfiguration.getUcGatewayEnv());
        query.put("epCodes", epCodes);
        Request request = new Request.Builder()
                .url(routeConfiguration.getLocalEpcpUrl() + "/v1/epcp/route/query")
                .post(RequestBody.create(MediaType.parse("application/json"), objectMapper.writeValueAsString(query)))
                .build();
        // try-with-resources closes the response, releasing its connection, on both the error and
        // success paths.
        try (Response response = client.newCall(request).execute()) {
            // A missing body becomes an empty string, so the failure message below still has text
            // to show.
            String body = response.body() == null ? "" : response.body().string();
            // Any status outside 2xx throws; a 503 with body busy gives "Route query failed: 503
            // busy".
            if (!response.isSuccessful()) {
                throw new IllegalStateException("Route query failed: " + response.code() + " " + body);
            }
            // Only the result field is used; if the reply lacks it, get returns null and the
            // converted map is null too.
            JsonNode result = objectMapper.readTree(body).get("result");
            return objectMapper.convertValue(result, new TypeReference<Map<String, List<RouteInfo>>>() {});
        }
    }
}
