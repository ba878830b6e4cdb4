/*
 * Serves HTTP routes that exercise the framework. Routes that take tenant or business-level
 * headers copy them into ContextService first, so the lazily injected greeting proxy and the scene
 * providers see them when they choose. Messages delivered by the Janus input binding and by the
 * orders topic subscription are appended to one shared in-memory list, which /received returns.
 * The other routes pass straight on to pub/sub publishing, the placeOrder process flow, the stock
 * query, the xep context keys and the scene-aware config point lookup.
 */
package com.calnelor.example;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.core.context.ContextKeys;
import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.dispatcher.ServiceDispatcher;
import com.calnelor.tech.base.core.dispatcher.process.ServiceProcessDispatcher;
import com.calnelor.tech.base.pubsub.PubSubClient;
import com.calnelor.tech.base.pubsub.anno.Topic;
import com.calnelor.tech.base.scene.DynamicSceneProvider;
import com.calnelor.tech.base.scene.Scene;
import com.calnelor.tech.business.configpoint.GeneralConfigPoint;
import com.calnelor.tech.replay.anno.ReplayLog;
import com.calnelor.tech.replay.anno.Tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The host's routes: what the framework delivers to (Janus input binding, topic subscription) and
 * small calls into each part of it. The tenant and business level of a request come from the
 * x-tenant and x-business-level headers.
 */
@RestController
public class ExampleController {

    /**
     * The proxy bean is registered once the plugin manager is ready, hence lazy.
     */
    @Lazy
    @Autowired
    private GreetingExtension greeting;

    /**
     * Shared context store: tenantContext writes into it, and configPoint reads it back through
     * getAll for the scene providers.
     */
    @Autowired
    private ContextService contextService;

    @Autowired
    private PubSubClient pubSubClient;

    /**
     * Runs process flows by name; placeOrder resolves to OrderFlow.
     */
    @Autowired
    private ServiceProcessDispatcher processDispatcher;

    /**
     * Answers queries by query name; "stock" reaches the StockQueries handler registered under
     * that name.
     */
    @Autowired
    private ServiceDispatcher serviceDispatcher;

    @Autowired
    private BaseComponentRegistry registry;

    /**
     * Every DynamicSceneProvider bean: each turns the current context into scenes, and the whole
     * list is also handed to the config-point lookup.
     */
    @Autowired
    private List<DynamicSceneProvider> sceneProviders;

    /**
     * Messages from janusEcho and orderEvent in arrival order; copy-on-write, so deliveries on
     * other threads can append while /received iterates it.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    @GetMapping("/greet")
    public String greet(@RequestParam String name,
                        @RequestHeader(value = "x-tenant", required = false) String tenant,
                        @RequestHeader(value = "x-business-level", required = false) String level) {
        // Must run before greeting.greet, because the proxy picks the implementation from the
        // tenant and level in the context; x-tenant vip leads to VipGreeting.
        tenantContext(tenant, level);
        return greeting.greet(name);
    }

    /**
     * Route of the Janus input binding (request name exampleEcho); the answer goes back in the
     * receipt.
     */
    @PostMapping("/janus/echo")
    public String janusEcho(@RequestBody(required = false) String body) {
        // The prefix marks the source in the shared list, so body ping is stored as "janus:ping";
        // a null body becomes "janus:null".
        received.add("janus:" + body);
        // The returned text becomes the receipt payload sent back to the broker.
        return "echo: " + body;
    }

    /**
     * Subscribes this route to the orders topic of the rabbit pubsub component, so published
     * events arrive here as POSTs.
     */
    @Topic(name = "orders", pubsubName = "rabbit")
    @PostMapping("/events/orders")
    public void orderEvent(@RequestBody(required = false) String body) {
        // The raw JSON body is stored, so an event {item: lamp} shows up as
        // orders:{"item":"lamp"}.
        received.add("orders:" + body);
    }

    @GetMapping("/received")
    public List<String> received() {
        // Returns the live list itself, not a copy; it is serialized with whatever it holds at
        // that moment.
        return received;
    }

    @PostMapping("/publish/{topic}")
    public String publish(@PathVariable String topic, @RequestBody Map<String, Object> event) {
        pubSubClient.publishEvent("rabbit", topic, event, Collections.emptyMap());
        return "published";
    }

    /**
     * Each call is recorded for replay under business key placeOrder with tag type=order, which
     * the replay history list then shows.
     */
    @ReplayLog(value = "placeOrder", tags = @Tag(k = "type", v = "order"))
    @PostMapping("/orders")
    public String placeOrder(@RequestBody Map<String, Object> order) {
        // An order map without item fails the flow's validator, and the caller gets a 500;
        // otherwise the receipt text comes back.
        return processDispatcher.invoke("placeOrder", order, String.class);
    }

    @GetMapping("/stock/{item}")
    public Integer stock(@PathVariable String item) {
        // The item is the query payload and stock the query name; for apple StockQueries returns 5
        // * 10 = 50.
        return serviceDispatcher.querySync(item, Integer.class, "stock");
    }

    /**
     * Shows the x-xep-context request header as ContextService holds it, and sets the response
     * one.
     */
    @GetMapping("/context")
    public Map<String, Object> context() {
        // Holds the decoded header value: a URL-encoded JSON header arrives here as plain JSON.
        String xepContext = contextService.get(ContextKeys.StringKeys.XEP_CONTEXT_REQUEST_HEADER);
        // The value set under the response key is written back as the x-xep-context response
        // header in URL-encoded form.
        contextService.set(ContextKeys.StringKeys.XEP_CONTEXT_RESPONSE_HEADER, "{\"seen\":true}");
        Map<String, Object> answer = new HashMap<>();
        answer.put("xepContext", xepContext);
        return answer;
    }

    /**
     * The config point named name that fits the request's tenant.
     */
    @GetMapping("/config-points/{name}")
    public Map<String, Object> configPoint(@PathVariable String name,
                                           @RequestHeader(value = "x-tenant", required = false) String tenant) {
        // Only the tenant is set here; level is passed as null, so any BUSINESS_LEVEL already in
        // the context is left as it was.
        tenantContext(tenant, null);
        List<Scene> scenes = sceneProviders.stream()
                .flatMap(p -> p.getSceneViaContext(contextService.getAll()).stream())
                .collect(Collectors.toList());
        // The scene-aware lookup with providers is called on SpringRegistry, so the registry bean
        // must be one or the cast throws ClassCastException.
        GeneralConfigPoint point = ((com.calnelor.tech.spring.SpringRegistry) registry)
                .findByKindAndNameWithScenes(name, GeneralConfigPoint.class, scenes, sceneProviders);
        Map<String, Object> answer = new HashMap<>();
        // A null point, when no config point's annotations match the scenes, gives null prefix and
        // annotations instead of an error.
        answer.put("prefix", point == null ? null : point.currentMetadata().getString("prefix"));
        answer.put("annotations", point == null ? null : point.getAnnotations());
        return answer;
    }

    private void tenantContext(String tenant, String level) {
        // Absent headers leave any existing context value in place rather than clearing it.
        if (tenant != null) {
            contextService.set(ContextKeys.StringKeys.TENANTCODE_KEY, tenant);
        }
        if (level != null) {
            contextService.set(ContextKeys.StringKeys.BUSINESS_LEVEL, level);
        }
    }
}
