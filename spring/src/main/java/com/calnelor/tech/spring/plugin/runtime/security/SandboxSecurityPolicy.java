package com.calnelor.tech.spring.plugin.runtime.security;

import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;

import org.pf4j.PluginClassLoader;

/**
 * Keeps every permission for the application's own code. Code that a plugin's class loader
 * defined may not exit the JVM or replace the security manager or the policy.
 */
public class SandboxSecurityPolicy extends Policy {

    public SandboxSecurityPolicy() {
        // Resolves the classes implies uses now: resolving them during a permission check would
        // check permissions again.
        implies(SandboxSecurityPolicy.class.getProtectionDomain(), new RuntimePermission("exitVM"));
    }

    @Override
    public boolean implies(ProtectionDomain domain, Permission permission) {
        if (domain == null || !(domain.getClassLoader() instanceof PluginClassLoader)) {
            return true;
        }
        if (permission instanceof RuntimePermission) {
            String name = permission.getName();
            return !(name.startsWith("exitVM")
                    || name.equals("setSecurityManager")
                    || name.equals("createSecurityManager"));
        }
        if (permission instanceof java.security.SecurityPermission) {
            return !permission.getName().equals("setPolicy");
        }
        return true;
    }
}
