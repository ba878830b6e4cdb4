/*
 * Two POST endpoints that echo their JSON body back, one annotated with @ReplayLog and one
 * without, so recorded and unrecorded calls can be compared.
 */
package com.calnelor.tech.replay.demo;

import com.calnelor.tech.replay.anno.ReplayLog;
import com.calnelor.tech.replay.anno.Tag;

import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * One recorded endpoint and one plain one.
 */
@RestController
public class DemoController {

    @ReplayLog(value = "order", tags = {@Tag(k = "channel", v = "web")})
    @PostMapping("/demo/order")
    public Map<String, Object> order(@RequestBody Map<String, Object> order) {
        // Wraps the received body unchanged under "order" beside a fixed accepted status.
        return Map.of("status", "accepted", "order", order);
    }

    @PostMapping("/demo/plain")
    public Map<String, Object> plain(@RequestBody Map<String, Object> body) {
        return Map.of("echo", body);
    }
}
