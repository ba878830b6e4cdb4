/*
 * Turns one POST into a single call of ExtentionServiceDispatcher.invokeEpImpl and wraps the
 * outcome in a CommonResponse. Any exception from that call is caught, logged and written into the
 * response body, so a failed invocation still ends in a normal return of this method.
 */
package com.calnelor.tech.spring.endpoint;

import com.calnelor.tech.base.core.context.route.CommonResponse;
import com.calnelor.tech.spring.dispatcher.ExtentionServiceDispatcher;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Invokes one extension implementation by its code for another application (see
 * DefaultExtensionMethodDispatcher.remoteInvoke). The body is the JSON array of arguments; code 1
 * carries the result, -1 the error message.
 */
@RestController
@RequestMapping("/v1/epcp/remote")
public class RemoteInvokeController {

    private final Logger log = LoggerFactory.getLogger(RemoteInvokeController.class);

    private final ExtentionServiceDispatcher extentionServiceDispatcher;

    public RemoteInvokeController(ExtentionServiceDispatcher extentionServiceDispatcher) {
        this.extentionServiceDispatcher = extentionServiceDispatcher;
    }

    @PostMapping("/invoke/{epImplCode}")
    public CommonResponse invoke(@PathVariable String epImplCode, @RequestBody List<Object> args) {
        CommonResponse commonResponse = new CommonResponse();
        try {
            // args.toArray() keeps the JSON array's order, so the i-th element becomes the i-th
            // argument; code is set only after the call returns, so a throwing call never leaves
            // code 1 behind.
            commonResponse.setResult(extentionServiceDispatcher.invokeEpImpl(epImplCode, args.toArray()));
            commonResponse.setCode(1);
        } catch (Exception e) {
            log.error("Remote invoke of {} failed", epImplCode, e);
            commonResponse.setCode(-1);
            // An exception without a message reports its class name instead, so message is never
            // null on failure.
            commonResponse.setMessage(Optional.ofNullable(e.getMessage()).orElse(e.getClass().getName()));
        }
        return commonResponse;
    }
}
