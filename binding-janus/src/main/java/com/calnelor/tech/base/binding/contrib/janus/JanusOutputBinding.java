/*
 * Sends an invocation either as an HTTP call or as a TCP sealed message, chosen by the request's
 * operation name. invoke hands "http" requests to doHttpRequest and "tcp" requests to
 * doTcpRequest, and returns an operationIsNotSupported error for anything else. init must run
 * before invoke, since it stores the Metadata that the HTTP path reads (addition, janusUrl,
 * uiaSign, authentication). It creates the MCFactory only when tcp.enabled is true and the HTTP
 * component only when http.enabled is true. name and setRegistry must be called before init,
 * because init builds the HTTP component through the registry under a name derived from the
 * binding name.
 */
package com.calnelor.tech.base.binding.contrib.janus;

import com.calnelor.apollo.client.netty.MCFactory;
import com.calnelor.apollo.client.utils.SealedMessageBuilder;
import com.calnelor.apollo.msg.SealedMessage;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.RegistryAware;
import com.calnelor.tech.base.binding.BindingError;
import com.calnelor.tech.base.binding.InvokeRequest;
import com.calnelor.tech.base.binding.OutputBinding;
import com.calnelor.tech.base.binding.OutputBindingResponse;
import com.calnelor.tech.infrastructure.http.DefaultHttp;
import com.calnelor.tech.infrastructure.http.HttpComponent;
import com.calnelor.tech.metadata.spec.Metadata;

import io.vavr.control.Either;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class JanusOutputBinding implements OutputBinding, RegistryAware {

    /**
     * Binding name set through name(String). init also uses it to derive the HTTP component's
     * registry name.
     */
    private String name;


    private BaseComponentRegistry baseComponentRegistry;

    /**
     * Operation names matched case-sensitively by invoke and advertised by operations().
     */
    private final String HTTP = "http";

    private final String TCP = "tcp";

    public static final String CLIENT_USER = "clientUser";

    /**
     * Configuration stored by init. It stays null until init runs, and both request paths depend
     * on it.
     */
    private Metadata metadata;
    /**
     * tcp 服务配置
     */
    public static final String HOST = "host";
    public static final String PORT = "port";
    public static final String TCP_ENABLED = "tcp.enabled";
    public static final String HTTP_ENABLED = "http.enabled";
    /**
     * rpcType, uiaSign, authentication and janusUrl are keys read from the configured metadata.
     * rpcType is also used as an outgoing header name.
     */
    private final String RPC_TYPE = "rpcType";
    private final String UIA_SIGN = "uiaSign";
    private final String AUTH = "authentication";
    private final String ACTION = "action";
    private final String URL = "janusUrl";
    /**
     * 消息类型key
     */
    private final String REQUEST_NAME = "requestName";
    /**
     * Addition参数
     */
    private final String ADDITION = "addition";

    /**
     * Can be injected or replaced in init. While it is null, HTTP requests fail with
     * operationIsNotPrepared instead of throwing.
     */
    @Resource
    private HttpComponent http;
    /**
     * Only set by init when tcp.enabled is true. Otherwise TCP requests return
     * operationIsNotPrepared.
     */
    private MCFactory mcFactory;

    @Override
    public Either<BindingError, OutputBindingResponse> invoke(InvokeRequest invokeRequest) {
        if (invokeRequest == null) {
            return Either.left(BindingError.emptyInvoke());
        }
        // Matching is exact, so an operation of "HTTP" falls through to the default branch and is
        // reported as unsupported.
        String operation = invokeRequest.getOperation();
        //根据操作类型进行 http 或者 tcp 方式处理.
        switch (operation) {
            case HTTP:
                return doHttpRequest(invokeRequest);
            case TCP:
                return doTcpRequest(invokeRequest);
            default:
                return Either.left(BindingError.operationIsNotSupported(operation));
        }
    }

    private Either<BindingError, OutputBindingResponse> doHttpRequest(InvokeRequest invokeRequest) {
        if (http == null) {
            return Either.left(BindingError.operationIsNotPrepared(HTTP));
        }
        // contextMap holds the values that "{key}" placeholders in _headers and _params can
        // resolve to. It starts from the configured addition map and then gains uiaSign,
        // Authentication and a generated serialNo.
        Map<String, Object> contextMap = new HashMap<>();
        Map<String, Object> additionMap = metadata.getMap(ADDITION);
        contextMap.putAll(additionMap);

        String janusUrl = metadata.getString(URL);
        byte[] data = invokeRequest.getData();
        /**
         * 当前请求的上下文Metadata
         */
        Map<String, Object> requestMetadata =
                Optional.ofNullable(invokeRequest.getMetadata()).orElseGet(Collections::emptyMap);
        Map<String, Object> headers = new HashMap<>();

        String uiaSign = metadata.getString(UIA_SIGN);
        if (!StringUtils.isEmpty(uiaSign)) {
            headers.put(UIA_SIGN, uiaSign);
            contextMap.put(UIA_SIGN, uiaSign);
        }

        String auth = metadata.getString(AUTH);
        if (!StringUtils.isEmpty(auth)) {
            headers.put("Authentication", auth);
            contextMap.put("Authentication", auth);
        }
        // A caller-supplied serialNo is forwarded only as a header. When none is given, the
        // current epoch millis is used both as the header and as a placeholder value.
        if (requestMetadata.containsKey("serialNo")) {
            headers.put("serialNo", requestMetadata.get("serialNo"));
        } else {
            final long sn = System.currentTimeMillis();
            headers.put("serialNo", sn);
            contextMap.put("serialNo", sn);
        }

        if (requestMetadata.containsKey("token")) {
            final String token = requestMetadata.get("token").toString();
            headers.put("X-Access-Token", token);
        }

        // _path becomes the URI path. It may contain "{name}" variables, which build(totalContext)
        // expands later.
        String context = "";
        if (requestMetadata.containsKey("_path")) {
            context = requestMetadata.get("_path").toString();
        }

        // Defaults to POST. The name is upper-cased before resolving, so "get" becomes GET, while
        // an unknown name such as "fetch" throws inside the try and comes back as Either.left.
        String httpMethod = "post";
        if (requestMetadata.containsKey("_httpMethod")) {
            httpMethod = requestMetadata.get("_httpMethod").toString();
        }

        // Each String value of the form "{key}" is looked up first in contextMap and then in
        // requestMetadata. For example, {"X-Sign": "{uiaSign}"} sends the configured uiaSign.
        // putIfAbsent keeps headers already set above, and non-String values are dropped.
        if (requestMetadata.containsKey("_headers")) {
            Object headerMap = requestMetadata.get("_headers");
            if (headerMap instanceof Map) {
                final Map<? extends String, ?> headerMapWithVar = ((Map<String, Object>) headerMap);
                headerMapWithVar.forEach((k, v) -> {
                    if (v instanceof String) {
                        if (((String) v).startsWith("{") && ((String) v).endsWith("}")) {
                            final String contextKey = ((String) v).substring(1, ((String) v).length() - 1);
                            final Object contextValue = Optional.ofNullable(contextMap.get(contextKey))
                                    .orElse(requestMetadata.get(contextKey));
                            headers.putIfAbsent(k, contextValue);
                        } else {
                            headers.putIfAbsent(k, v);
                        }
                    }
                });

            }
        }

        // This runs after the _headers merge, so a caller's rpcType header is always overwritten
        // with "http".
        headers.put(RPC_TYPE, "http");
        Map<String, Object> params = new HashMap<>();
        // Query parameters use the same "{key}" substitution as headers and also drop non-String
        // values.
        if (requestMetadata.containsKey("_params")) {
            Object paramsMap = requestMetadata.get("_params");
            if (paramsMap instanceof Map) {
                final Map<? extends String, ?> paramsMapWithVar = ((Map<String, Object>) paramsMap);
                paramsMapWithVar.forEach((k, v) -> {
                    if (v instanceof String) {
                        if (((String) v).startsWith("{") && ((String) v).endsWith("}")) {
                            final String contextKey = ((String) v).substring(1, ((String) v).length() - 1);
                            final Object contextValue = Optional.ofNullable(contextMap.get(contextKey))
                                    .orElse(requestMetadata.get(contextKey));
                            params.putIfAbsent(k, contextValue);
                        } else {
                            params.putIfAbsent(k, v);
                        }
                    }
                });
            }
        }
        try {
            // Request metadata is copied last, so it wins over contextMap on equal keys. This map
            // only feeds URI variable expansion.
            Map<String, Object> totalContext = new HashMap<>();
            totalContext.putAll(contextMap);
            totalContext.putAll(requestMetadata);

            final HttpMethod resolvedMethod = HttpMethod.resolve(httpMethod.toUpperCase());
            if (resolvedMethod == null) {
                throw new RuntimeException("HttpMethod unknown " + httpMethod);
            }
            OutputBindingResponse outputBindingResponse = new OutputBindingResponse();
            final String finalContext = context;
            // block() makes the call synchronous. An error status raised by retrieve() lands in
            // the catch below. For example, a janusUrl of "gateway:8443" gives host "gateway" and
            // port 8443, while "gateway" alone leaves the port unset.
            final ResponseEntity<String> rawResult = http.getClient().method(resolvedMethod)
                    .uri(uriBuilder -> {
                        params.forEach((key, value) -> uriBuilder.queryParam(key, value));
                        // The scheme is always https, and the configured janusUrl is used as the
                        // host (with an optional ":port"), not as a full URL.
                        return uriBuilder.scheme("https").host(StringUtils.substringBefore(janusUrl, ":"))
                                .port(StringUtils.defaultIfEmpty(StringUtils.substringAfter(janusUrl, ":"), null))
                                .path(finalContext).build(totalContext);
                    })
                    .headers(httpHeaders -> headers.forEach((k, v) -> {
                        // Null values are skipped, for example placeholders that found no value in
                        // either map.
                        if (v != null) {
                            httpHeaders.add(k, v.toString());
                        }
                    }))
                    .contentType(MediaType.APPLICATION_JSON)
                    .bodyValue(new String(data, StandardCharsets.UTF_8))
                    .retrieve().toEntity(String.class)
                    .block();
            // Multi-valued response headers keep only their first value. A null body becomes an
            // empty byte array, so the data is never null.
            final HttpHeaders resultHeaders = rawResult.getHeaders();
            final Map<String, String> singleValueHeaders = resultHeaders.toSingleValueMap();
            outputBindingResponse.setMetadata(singleValueHeaders);
            outputBindingResponse.setData(rawResult.getBody() == null ? "".getBytes(StandardCharsets.UTF_8) : rawResult.getBody().getBytes(StandardCharsets.UTF_8));
            return Either.right(outputBindingResponse);
        } catch (Exception e) {
            e.printStackTrace();
            return Either.left(BindingError.from(e));
        }
    }

    /**
     * Turns request metadata into string headers for the TCP message. It skips keys starting with
     * "_" (the HTTP-only controls such as _path and _headers) and URL-encodes each value as UTF-8.
     * The Optional chain is used only for its side effect of filling sealedMap.
     */
    private Map<String, String> getHeadersFrom(InvokeRequest invokeRequest) {
        Map<String, String> sealedMap = new HashMap<>();
        Optional.ofNullable(invokeRequest.getMetadata())
                .map(map -> {
                    map.forEach((k, v) -> {
                        try {
                            if (!k.startsWith("_")) {
                                // A value containing a space, such as "a b", is sent as "a+b".
                                sealedMap.put(k, URLEncoder.encode(v.toString(), StandardCharsets.UTF_8.name()));
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    });
                    return map;
                })
                .orElseGet(Collections::emptyMap);
        return sealedMap;
    }

    /**
     * The message name comes from the requestName metadata entry and is null when that entry or
     * the metadata itself is absent. The body is the request data decoded as UTF-8.
     */
    private SealedMessage toSealedMessage(InvokeRequest invokeRequest) {
        Map<String, Object> metadata = invokeRequest.getMetadata();
        String requestName = Optional.ofNullable(metadata).map(m -> m.get(REQUEST_NAME))
                .map(Object::toString)
                .orElse(null);
        return SealedMessageBuilder.buildSealedMessage(
                requestName,
                getHeadersFrom(invokeRequest),
                new String(invokeRequest.getData(), StandardCharsets.UTF_8)
        );
    }

    /**
     * The message is sent and success is reported at once with an empty response. No reply is read
     * from the TCP side.
     */
    private Either<BindingError, OutputBindingResponse> doTcpRequest(InvokeRequest invokeRequest) {
        if (mcFactory == null) {
            return Either.left(BindingError.operationIsNotPrepared(TCP));
        }
        try {
            mcFactory.sendMessage(toSealedMessage(invokeRequest));
            return Either.right(OutputBindingResponse.emptySuccess());
        } catch (Exception exception) {
            exception.printStackTrace();
            return Either.left(BindingError.from(exception));
        }
    }

    @Override
    public String[] operations() {
        return new String[]{HTTP, TCP};
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public void name(String name) {
        this.name = name;
    }

    @Override
    public void init(Metadata metadata) {
        this.metadata = metadata;
        // A failure to connect aborts init with a RuntimeException. Its message joins the class
        // name and method name with no separator.
        if (metadata.getBool(TCP_ENABLED)) {
            try {
                mcFactory = MCFactory.getInstance(
                        metadata.getString(CLIENT_USER),
                        metadata.getString(HOST),
                        metadata.getInt(PORT));
            } catch (Exception e) {
                StringBuilder errorMessage = new StringBuilder();
                String className = this.getClass().getName();
                String method = Thread.currentThread().getStackTrace()[1].getMethodName();
                errorMessage.append(className).append(method).append(",bean初始化失败,");
                throw new RuntimeException(errorMessage.toString(), e);
            }
        }
        if (metadata.getBool(HTTP_ENABLED)) {
            // The component is registered as the binding name plus "_http", so a binding named
            // "janus" creates "janus_http". This replaces any injected HTTP component.
            http = baseComponentRegistry.create(name().concat("_http"), DefaultHttp.class, metadata);
        }
    }

    @Override
    public Metadata currentMetadata() {
        // Returns whatever init stored, which is null before init has run.
        return metadata;
    }

    @Override
    public void setRegistry(BaseComponentRegistry baseComponentRegistry) {
        this.baseComponentRegistry = baseComponentRegistry;
    }

}
