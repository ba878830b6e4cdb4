/*
 * Serves a GET endpoint that reports the routing state held in RouteConfigContext: all route
 * config, the extension point list and the ep list, wrapped in a CommonResponse with code 1. For
 * each extension point item it builds a map holding the item's name. When the item carries
 * XExtensionDefinition or XExtension annotations, the map also holds their value parameters as
 * epCode and epImplCode.
 */
package com.calnelor.tech.spring.endpoint;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.tech.base.core.context.route.CommonResponse;
import com.calnelor.tech.base.core.context.route.RouteConfigContext;
import com.calnelor.tech.infrastructure.plugin.extension.XExtension;
import com.calnelor.tech.infrastructure.plugin.extension.XExtensionDefinition;

import io.github.classgraph.AnnotationInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/epcp/status")
public class StatusController {

    @Autowired
    private final RouteConfigContext routeConfigContext;

    ObjectMapper objectMapper = new ObjectMapper();


    /**
     * Spring supplies the context through this constructor, which assigns the final field once.
     */
    public StatusController(RouteConfigContext routeConfigContext) {
        this.routeConfigContext = routeConfigContext;
    }

    @GetMapping(value = "/env")
    public CommonResponse env() throws IOException {
        CommonResponse commonResponse = new CommonResponse();
        Map result = new HashMap();
        result.put("routeConfig", routeConfigContext.getAllConfig());
        result.put("xExtensionPointList",routeConfigContext.getXExtensionPointList().stream().map(item -> {
            Map map = new HashMap();
            map.put("name", item.getName());
            AnnotationInfo epAnno = item.getAnnotationInfo(XExtensionDefinition.class);
            if (epAnno != null) {
                // Reads the annotation's "value" parameter, so an item carrying both annotations
                // gets both codes in one map.
                map.put("epCode",epAnno.getParameterValues().get("value").getValue());
            }
            AnnotationInfo epImplAnno = item.getAnnotationInfo(XExtension.class);
            if (epImplAnno != null) {
                map.put("epImplCode",epImplAnno.getParameterValues().get("value").getValue());
            }

            return map;
        }));
        // The ep list is put into the result as returned by the context, without any per-item
        // mapping.
        result.put("epList", routeConfigContext.getEpList());
        commonResponse.setResult(result);
        commonResponse.setCode(1);
        return commonResponse;
    }

}
