/*
 * Exposes REST endpoints under /v1/config that create, delete, update and list an app's config
 * entries. Each of the three write methods passes the path's app id and its input to ConfigService
 * and wraps the returned int in a CommonResponse. The list method returns the service's nodes
 * directly, with no wrapper.
 */
package com.calnelor.tech.admin.server.controller;

import com.calnelor.tech.admin.server.domain.CommonResponse;
import com.calnelor.tech.admin.server.domain.ConfigNode;
import com.calnelor.tech.admin.server.service.ConfigService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/config")
public class ConfigController {

    @Autowired
    private ConfigService configService;

    /**
     * The app id comes from the path, not from the body, and both are handed to saveNewConfig
     * unchanged.
     */
    @PostMapping("/{appId}/create")
    public CommonResponse addConfig(@PathVariable("appId") String appId, @RequestBody ConfigNode configNode) {
        int result = configService.saveNewConfig(appId, configNode);
        // Code is always 1 and message "OK". Failures in the service propagate as exceptions
        // rather than producing a different code, and the result carries the service's int.
        CommonResponse commonResponse = new CommonResponse();
        commonResponse.setCode(1);
        commonResponse.setMessage("OK");
        commonResponse.setResult(result);
        return commonResponse;
    }

    @DeleteMapping("/{appId}/config/{configId}")
    public CommonResponse deleteConfig(@PathVariable("appId") String appId, @PathVariable("configId") String configId) {
        // Both ids come from the path, and the int from dropConfig is returned as the result, as
        // in create.
        int result = configService.dropConfig(appId, configId);
        CommonResponse commonResponse = new CommonResponse();
        commonResponse.setCode(1);
        commonResponse.setMessage("OK");
        commonResponse.setResult(result);
        return commonResponse;
    }

    @PutMapping("/{appId}/update")
    public CommonResponse updateConfigValue(@PathVariable("appId") String appId, @RequestBody ConfigNode configNode) {
        // The whole body ConfigNode goes to updateConfig, and the response has the same fixed code
        // and message as create.
        int result = configService.updateConfig(appId, configNode);
        CommonResponse commonResponse = new CommonResponse();
        commonResponse.setCode(1);
        commonResponse.setMessage("OK");
        commonResponse.setResult(result);
        return commonResponse;
    }

    @GetMapping("/{appId}/configs")
    public List<ConfigNode> getConfigList(@PathVariable("appId") String appId, @RequestParam("env") String env,
                                          @RequestParam(value = "type", required = false) String type) {
        // env is a required query parameter, but type is optional, so null is passed to
        // getConfigValueList when the caller omits it.
        return configService.getConfigValueList(appId, env, type);
    }

}
