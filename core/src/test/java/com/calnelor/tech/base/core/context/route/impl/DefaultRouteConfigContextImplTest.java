/*
 * Tests DefaultRouteConfigContextImpl. Rules grouped by endpoint code are loaded with
 * initRouteConfig. They are matched by endpoint, tenant, business level and the parameters a
 * rule's filter is evaluated against. A cache file saved from one instance is loaded into a fresh
 * one.
 */
package com.calnelor.tech.base.core.context.route.impl;

import com.calnelor.tech.base.core.context.route.RouteInfo;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DefaultRouteConfigContextImplTest {

    /**
     * Builds a rule for endpoint ep1 that routes tenant and level to impl. It is optionally
     * guarded by filter, a JSON condition over the parameters passed to getMatchConfig.
     */
    private static RouteInfo rule(String tenant, String level, String filter, String impl) {
        RouteInfo rule = new RouteInfo();
        rule.setEpCode("ep1");
        rule.setTenantCode(tenant);
        rule.setEpBusinessLevelCode(level);
        rule.setFilterCondition(filter);
        rule.setEpImplCode(impl);
        return rule;
    }

    @Test
    void matchesByTenantLevelAndFilterPreferringFilteredRule() throws Exception {
        DefaultRouteConfigContextImpl context = new DefaultRouteConfigContextImpl();
        context.initRouteConfig(Map.of("ep1", List.of(
                rule("t1", "L1", null, "plain"),
                rule("t1", "L1", "{\"==\": [{\"var\": \"channel\"}, \"web\"]}", "web"),
                rule("t2", "L1", "", "other"),
                rule("t4", "L1", null, "first"),
                rule("t4", "L1", "{}", "second"))));

        // With channel=web both t1 rules apply and the filtered "web" rule wins. With channel=app,
        // or with no parameters, only the unfiltered "plain" rule remains. t2's empty filter still
        // matches when the parameters are null.
        assertEquals("web", context.getMatchConfig("ep1", "t1", "L1", Map.of("channel", "web"), null).getEpImplCode());
        assertEquals("plain", context.getMatchConfig("ep1", "t1", "L1", Map.of("channel", "app"), null).getEpImplCode());
        assertEquals("plain", context.getMatchConfig("ep1", "t1", "L1", Map.of(), null).getEpImplCode());
        assertEquals("other", context.getMatchConfig("ep1", "t2", "L1", null, null).getEpImplCode());
        // For the t4 pair the rule without a filter, "first", is expected over the one whose
        // filter is "{}". An unknown level, tenant or endpoint gives null.
        assertEquals("first", context.getMatchConfig("ep1", "t4", "L1", null, null).getEpImplCode());
        assertNull(context.getMatchConfig("ep1", "t1", "L2", null, null));
        assertNull(context.getMatchConfig("ep1", "t3", "L1", null, null));
        assertNull(context.getMatchConfig("ep2", "t1", "L1", null, null));
    }

    @Test
    void cacheFileIsWrittenAndReadBack() throws Exception {
        DefaultRouteConfigContextImpl context = new DefaultRouteConfigContextImpl();
        context.initRouteConfig(Map.of("ep1", List.of(rule("t1", "L1", "{\"==\": [1, 1]}", "cached"))));
        // The second instance is filled only from the saved file, without initRouteConfig. Its
        // stored filter still evaluates, since [1, 1] compares equal whatever the parameters.
        context.saveCacheConfigByFile();

        DefaultRouteConfigContextImpl restored = new DefaultRouteConfigContextImpl();
        assertTrue(restored.initRouteConfigByCacheFile());
        assertEquals("cached", restored.getMatchConfig("ep1", "t1", "L1", Map.of("x", 1), null).getEpImplCode());
    }
}
