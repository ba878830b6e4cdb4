package com.calnelor.example;

import com.calnelor.tech.base.anno.KV;
import com.calnelor.tech.base.anno.OnScene;
import com.calnelor.tech.infrastructure.plugin.extension.XExtension;

/**
 * Chosen when the request's tenant is "vip" (or when a route rule names it).
 */
@XExtension(value = "greeting.vip", scenes = @OnScene(@KV(k = "TENANTCODE_KEY", v = "vip")))
public class VipGreeting implements GreetingExtension {

    @Override
    public String greet(String name) {
        return "Welcome back, dear " + name;
    }
}
