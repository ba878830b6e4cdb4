/*
 * After Spring has built every non-lazy singleton, installs the sandbox policy as the JVM-wide
 * Policy and then enables a default SecurityManager that checks permissions against it.
 */
package com.calnelor.tech.spring.listener;

import com.calnelor.tech.spring.plugin.runtime.security.SandboxSecurityPolicy;

import java.security.Policy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;

public class SecurityStartUpListener implements SmartInitializingSingleton {

    private Logger logger = LoggerFactory.getLogger(SecurityStartUpListener.class);

    @Override
    public void afterSingletonsInstantiated() {
        logger.debug("setup security");
        // The policy is set first, so the manager's first check already consults it.
        Policy.setPolicy(new SandboxSecurityPolicy());
        System.setSecurityManager(new SecurityManager());
    }
}
