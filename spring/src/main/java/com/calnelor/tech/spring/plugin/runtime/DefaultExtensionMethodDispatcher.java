/*
 * Chooses which implementation of an extension point serves a proxied call, then invokes the
 * method on it. dispatch reads the point's code together with the tenant, business level and extra
 * info from ContextService, and asks RouteConfigContext for a route. With a route it matches an
 * implementation by its declared code (fetchByRoute); without one it matches by scenes computed
 * from the context (fetchByScene). remoteInvoke makes the call over HTTP instead, posting the
 * arguments as JSON to the route's host and carrying the context header in both directions.
 */
package com.calnelor.tech.spring.plugin.runtime;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.tech.base.anno.OnScene;
import com.calnelor.tech.base.core.context.ContextKeys;
import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.context.XepContextHeader;
import com.calnelor.tech.base.core.context.route.CommonResponse;
import com.calnelor.tech.base.core.context.route.RouteConfigContext;
import com.calnelor.tech.base.core.context.route.RouteInfo;
import com.calnelor.tech.base.scene.DynamicSceneProvider;
import com.calnelor.tech.base.scene.Scene;
import com.calnelor.tech.infrastructure.plugin.extension.XExtension;
import com.calnelor.tech.infrastructure.plugin.extension.XExtensionDefinition;
import com.calnelor.tech.spring.plugin.runtime.exception.XepImplementNotFoundException;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * 默认Scene Dispatcher
 */
public class DefaultExtensionMethodDispatcher implements ExtensionAutoProxy.ExtensionMethodDispatcher {

    private Logger log = LoggerFactory.getLogger(DefaultExtensionMethodDispatcher.class);

    private final ContextService contextService;
    private final RouteConfigContext routeConfigService;
    private final List<DynamicSceneProvider> sceneProviders;
    private final SceneMatcher sceneMatcher;
    private final ObjectMapper objectMapper = new ObjectMapper();
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public DefaultExtensionMethodDispatcher(ContextService contextService,
                                            RouteConfigContext routeConfigService,
                                            List<DynamicSceneProvider> sceneProviders,
                                            SceneMatcher sceneMatcher) {
        this.contextService = contextService;
        this.routeConfigService = routeConfigService;
        this.sceneProviders = sceneProviders;
        this.sceneMatcher = sceneMatcher;
    }

    @Override
    public Object dispatch(Class targetClass, List<Object> candidates, Method method, Object[] args) throws Exception {
        // Only annotated extension-point interfaces can be dispatched; a target without
        // XExtensionDefinition fails before any lookup.
        XExtensionDefinition xExtensionDefinition = (XExtensionDefinition) targetClass.getAnnotation(XExtensionDefinition.class);
        // 当前扩展点无XExtensionDefinition
        if (xExtensionDefinition == null) {
            throw new XepImplementNotFoundException("无法获取到扩展点注解信息");
        }

        String epCode = xExtensionDefinition.value();
        // Concatenating with "" turns a missing value into the text "null", so the route lookup
        // always receives a String.
        String tenantCode = contextService.get(ContextKeys.StringKeys.TENANTCODE_KEY) + "";
        String businessLevel = contextService.get(ContextKeys.StringKeys.BUSINESS_LEVEL) + "";
        Map extendInfo = (Map) contextService.get(ContextKeys.MapKeys.EXTEND_INFO);

        RouteInfo routeInfo = routeConfigService.getMatchConfig(epCode, tenantCode, businessLevel, extendInfo, args);
        /*
        routeInfo == null
        1.平台未启用Route加载机制
        2.ep对应实现不存在
         */
        if (routeInfo == null) {
            log.debug("切换为本地Scene匹配");
            // Scene matching either returns an implementation or throws, so invoke never runs on
            // null here.
            Object result = fetchByScene(candidates);
            return method.invoke(result, args);
        }

        switch (routeInfo.getEpImplType()) {
            // Type 1 has no break and falls through to type 2, so both pick the local candidate
            // whose XExtension value equals the route's implementation code.
            case 1:
                // 本地调用
            case 2:
                Object result = fetchByRoute(candidates, routeInfo);
                // 找不到
                if (result == null) {
                    throw new XepImplementNotFoundException("未匹配到扩展路由配置");
                }
                return method.invoke(result, args);
            case 4:
                throw new RuntimeException("匹配扩展实现异常");
            // Any other type, such as 3, ends here, and the message shows the type.
            default:
                throw new XepImplementNotFoundException("未匹配到扩展点实现: " + routeInfo.getEpImplType());
        }
    }

    /**
     * 远程调用扩展实现
     */
    public Object remoteInvoke(RouteInfo routeInfo, Method method, Object[] args) throws Exception {
        MediaType mediaType = MediaType.parse("application/json");
        // The whole argument array becomes one JSON array; for example, arguments "a" and 2 are
        // sent as ["a",2].
        String body = objectMapper.writeValueAsString(args);
        RequestBody requestBody = RequestBody.create(mediaType, body);

        // x-xep-context
        String xepContext = (String) contextService.get(ContextKeys.StringKeys.XEP_CONTEXT_REQUEST_HEADER);
        // The route's header is a JSON object string whose entries become HTTP headers; the
        // encoded context header is added to them, and a map is created when the route has none.
        Map header = routeInfo.getHeader() == null ? null : objectMapper.readValue(routeInfo.getHeader(), Map.class);
        if (!StringUtils.isEmpty(xepContext)) {
            if(header == null) {
                header = new HashMap();
            }
            header.put(XepContextHeader.HEADER_KEY, URLEncoder.encode(xepContext, "UTF-8"));
        }

        String url = routeInfo.getHost() + "/v1/epcp/remote/invoke/" + routeInfo.getEpImplCode();

        Request.Builder requestBuilder = new Request.Builder().url(url).post(requestBody);
        if (header != null) {
            header.forEach((k, v) -> requestBuilder.header(String.valueOf(k), String.valueOf(v)));
        }
        Response response = okHttpClient.newCall(requestBuilder.build()).execute();

        ResponseBody responseBody = response.body();
        // The body is read before the status check so that a failed call's message can include it,
        // as in "500_" followed by the body.
        String resultBody = responseBody == null ? "" : responseBody.string();

        if(!response.isSuccessful()){
            throw new RuntimeException(response.code() + "_" + resultBody);
        }

        // x-xep-context
        if(!StringUtils.isEmpty(response.header(XepContextHeader.HEADER_KEY))){
            try{
                log.debug("远程调用解析头信息x-xep-context");
                String decoded = URLDecoder.decode(response.header(XepContextHeader.HEADER_KEY), "UTF-8");
                contextService.set(ContextKeys.StringKeys.XEP_CONTEXT_RESPONSE_HEADER,decoded);
            }catch (Exception e){
                log.error("远程调用解析头信息x-xep-context异常："+e.getMessage());
                throw e;
            }
        }

        CommonResponse commonResponse = objectMapper.readValue(resultBody, CommonResponse.class);
        // Code 1 marks success: a non-null result is converted by Jackson to the interface
        // method's return type, and a null result returns null. Any other code throws with the
        // remote message.
        if (commonResponse.getCode() == 1) {
            if (commonResponse.getResult() != null) {
                Class<?> returnType = method.getReturnType();
                return objectMapper.convertValue(commonResponse.getResult(), returnType);
            }
            return null;
        } else {
            throw new RuntimeException(commonResponse.getMessage());
        }
    }

    /**
     * 通过路由配置
     */
    public Object fetchByRoute(List<Object> candidates, RouteInfo routeInfo) {

        // Candidates whose runtime class lacks XExtension are skipped; the first one in candidate
        // order whose value equals the route's code wins, and null means none matched.
        Optional<Object> first = candidates.stream().filter(x -> {
            XExtension annotation = x.getClass().getAnnotation(XExtension.class);
            if (annotation == null) {
                return false;
            }

            // 扩展点实现
            String epImplCode = annotation.value();

            if(routeInfo.getEpImplCode().equals(epImplCode)){
                return true;
            }
            return false;
        }).findFirst();
        return first.orElse(null);
    }

    /**
     * 通过Scene匹配
     */
    public Object fetchByScene(List<Object> candidates) {
        // Scenes from every provider are merged into one list, each computed from the full current
        // context map.
        List<Scene> sceneViaContext = sceneProviders.stream().flatMap(x -> x.getSceneViaContext(contextService.getAll()).stream()).collect(Collectors.toList());

        List<Object> defaultCandidates = new ArrayList<>();
        // findFirst stops at the first match, so defaults are collected only up to that point.
        // That is enough, because defaults are used only when nothing matched and the whole list
        // was walked. For example, [A default, B default] with no match returns A, while [A
        // default, C matching] returns C.
        Optional<Object> first = candidates.stream().filter(x -> {
            XExtension annotation = x.getClass().getAnnotation(XExtension.class);
            if (annotation == null) {
                return false;
            }

            // 扩展点 实现匹配
            OnScene[] scenes = annotation.scenes();

            // 默认Object
            boolean isDefault = annotation.isDefault();
            if (isDefault) {
                defaultCandidates.add(x);
            }
            return sceneMatcher.isMatch(scenes, sceneViaContext);
        }).findFirst();
        if (first.isPresent()) {
            return first.get();
        }
        // 没有匹配的Extension 使用默认.
        if (defaultCandidates.isEmpty()) {
            throw new XepImplementNotFoundException("没有找到匹配的扩展实现");
        }
        return defaultCandidates.get(0);
    }
}
