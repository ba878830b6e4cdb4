/*
 * Servlet filter that works out, for each request, which controller method will handle it. Only
 * when that method carries ReplayLog does the filter wrap the request and response in body-caching
 * wrappers, run the rest of the chain, and send an HttpServerEnvelope to the Transport. Requests
 * that do not resolve to an annotated method pass through untouched. The envelope carries the
 * application name read at startup, the annotation value as business key, the annotation's fixed
 * tags, and the optional TagExtractor.
 */
package com.calnelor.tech.replay.spring;

import com.calnelor.tech.replay.anno.ReplayLog;
import com.calnelor.tech.replay.anno.Tag;
import com.calnelor.tech.replay.api.dto.TagObj;
import com.calnelor.tech.replay.report.NoHint;
import com.calnelor.tech.replay.report.Transport;
import com.calnelor.tech.replay.report.http.HttpServerEnvelope;
import com.calnelor.tech.replay.report.http.PayloadExtractor;
import com.calnelor.tech.replay.report.http.TagExtractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerExecutionChain;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.util.ServletRequestPathUtils;

public class ReplayRequestFilter extends OncePerRequestFilter {

    @Autowired
    private Transport transport;
    @Autowired
    private PayloadExtractor extractor;
    @Autowired(required = false)
    private TagExtractor tagExtractor;
    @Autowired
    private Environment env;

    private String name;

    @PostConstruct
    public void initName() {
        // Read once after injection. It is null if the property is not set.
        name = env.getProperty("spring.application.name");
    }

    @Override
    protected void doFilterInternal(HttpServletRequest servletRequest, HttpServletResponse servletResponse,
                                    FilterChain filterChain) throws ServletException, IOException {
        // The handler lookup repeats for every request, before the chain runs.
        WebApplicationContext webApplicationContext = WebApplicationContextUtils.getWebApplicationContext(
                servletRequest.getServletContext());
        Map<String, HandlerMapping> handlerMappingMap = BeanFactoryUtils.beansOfTypeIncludingAncestors(webApplicationContext,
                HandlerMapping.class, true, false);
        // If no mapping has this bean name, handlerMapping is null. The NullPointerException that
        // getHandler then raises is caught below, and the request passes straight through.
        HandlerMapping handlerMapping = handlerMappingMap.get("requestMappingHandlerMapping");
        HandlerExecutionChain handlerExecutionChain = null;
        // The handler lookup reads a parsed request path from the request's attributes, which
        // DispatcherServlet normally sets later. Parsing and caching it here lets the lookup run
        // inside the filter.
        if (!ServletRequestPathUtils.hasParsedRequestPath(servletRequest)) {
            ServletRequestPathUtils.parseAndCache(servletRequest);
        }
        try {
            // getHandler returns null when no mapping matches. Any exception is printed and also
            // leaves the chain null.
            handlerExecutionChain = handlerMapping.getHandler(servletRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Object handler = Optional.ofNullable(handlerExecutionChain).map(HandlerExecutionChain::getHandler).orElse(null);
        // Only annotated controller methods are HandlerMethod instances. Other handlers, such as
        // static resource handlers, fall to the plain pass-through below.
        if (handler instanceof HandlerMethod) {
            ReplayLog replayLog = ((HandlerMethod) handler).getMethodAnnotation(ReplayLog.class);
            if (replayLog != null) {
                // If a wrapper cannot be built, the original object is used, and the exchange is
                // still recorded.
                HttpServletRequest request = resolveHttpServletRequest(servletRequest);
                HttpServletResponse response = resolveHttpServletResponse(servletResponse);
                try {
                    // Downstream code gets the caching wrappers, so the bodies it reads and writes
                    // can be extracted for the envelope afterwards.
                    filterChain.doFilter(request, response);
                } finally {
                    Tag[] tags = replayLog.tags();
                    String businessKey = replayLog.value();

                    List<TagObj> fixedTags = new ArrayList<>();
                    // Each annotation tag becomes a TagObj; for example, a Tag with k "env" and v
                    // "prod" becomes TagObj("env", "prod").
                    Stream.of(tags).forEach(tag -> {
                        fixedTags.add(new TagObj(tag.k(), tag.v()));
                    });

                    record(request, response, businessKey, fixedTags);
                }

            } else {
                filterChain.doFilter(servletRequest, servletResponse);
            }

        } else {
            filterChain.doFilter(servletRequest, servletResponse);
        }
    }

    private void record(HttpServletRequest servletRequest, HttpServletResponse servletResponse, String businessKey,
                        List<TagObj> tags) {
        // tagExtractor is optional and may be null here. Request and response are handed to the
        // envelope together with the extractors.
        transport.send(
                new HttpServerEnvelope(name, businessKey, tags,
                        servletRequest, servletResponse, extractor, tagExtractor), new NoHint());
    }

    private HttpServletRequest resolveHttpServletRequest(HttpServletRequest request) {
        try {
            return new CachedBodyHttpServletRequest(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The original request is returned only when building the caching wrapper failed.
        return request;
    }

    private HttpServletResponse resolveHttpServletResponse(HttpServletResponse response) {
        try {
            return new CachedBodyHttpServletResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


}
