/*
 * Tests DefaultServiceProcessDispatcher running the flow named "greeting" over components held in
 * a mocked BaseComponentRegistry. The registry answers every lookup from the components list, so
 * each stage finds its validator, converter, middleware or custom action by name. The thread-local
 * context service supplies tenant t1, and a TenantSceneProvider bean in the application context
 * turns it into scenes. The tests cover a full run with result conversion, rejection by the
 * validator, an unknown flow, and the form that also returns the ProcessContext.
 */
package com.calnelor.tech.base.core.dispatcher.process.impl;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.core.context.ContextKeys;
import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.context.impl.DefaultContextServiceImpl;
import com.calnelor.tech.base.core.context.impl.ThreadLocalContextHolder;
import com.calnelor.tech.base.core.dispatcher.process.CustomActionComponent;
import com.calnelor.tech.base.core.security.tenant.adapater.TenantSceneProvider;
import com.calnelor.tech.business.converter.ConverterSupport;
import com.calnelor.tech.business.exception.ValidationException;
import com.calnelor.tech.business.middleware.MiddlewareSupport;
import com.calnelor.tech.business.processflow.ProcessFlowSupport;
import com.calnelor.tech.business.processflow.dsl.ProcessContext;
import com.calnelor.tech.business.processflow.dsl.ProcessDSL;
import com.calnelor.tech.business.validator.ValidatorSupport;
import com.calnelor.tech.business.validator.XValidation;
import com.calnelor.tech.metadata.spec.Metadata;

import io.vavr.Tuple2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.StaticApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * A flow validate → map → via → doAction over registered components, run as FrameworkConfiguration
 * wires the dispatcher (its four stage executors in that order).
 */
class DefaultServiceProcessDispatcherTest {

    /**
     * Everything the mocked registry can return; setUp fills it before each test.
     */
    private final List<BaseComponent> components = new ArrayList<>();
    /**
     * Values the greet action received, used to check whether the action ran.
     */
    private final List<String> greeted = new ArrayList<>();
    private DefaultServiceProcessDispatcher dispatcher;
    private ContextService contextService;

    private final BaseComponentRegistry registry = mock(BaseComponentRegistry.class);

    static class Greeter {
    }

    @BeforeEach
    void setUp() {
        // the registry's lookups by kind and by component name
        when(registry.findByKind(any())).thenAnswer(inv -> components.stream()
                .filter(((Class<?>) inv.getArgument(0))::isInstance).collect(Collectors.toList()));
        // Scene-aware lookups ignore the scenes and return every component of the kind, so tenant
        // t1 never narrows the choice here.
        when(registry.findByKindAndScenes(any(), any())).thenAnswer(inv -> registry.findByKind(inv.getArgument(0)));
        // Lookup by name returns the first component of the kind with that name, or null, which
        // the stage executors turn into a RuntimeException.
        when(registry.findByKindAndNameWithScenes(anyString(), any(), any())).thenAnswer(inv -> registry.findByKind(inv.getArgument(1))
                .stream().filter(c -> inv.getArgument(0).equals(c.name())).findFirst().orElse(null));
        // Validator for validate("notBlank"): blank strings fail with the message "blank".
        components.add(new ValidatorSupport<String, String>() {
            public String name() { return "notBlank"; }
            public XValidation<String> val(String target) { return target.isBlank() ? XValidation.invalid("blank") : XValidation.valid(); }
            public Class<String> validClass() { return String.class; }
            public boolean checkNull() { return false; }
        });
        // upper is the converter named by the flow's map stage. length is not named in the flow
        // and is marked implicit.
        components.add(converter("upper", String.class, false, String::toUpperCase));
        components.add(converter("length", Integer.class, true, String::length));
        // Middleware for via("exclaim"); it appends "!".
        components.add(new MiddlewareSupport<String>() {
            public String name() { return "exclaim"; }
            public Function<String, String> map(ProcessContext ctx) { return s -> s + "!"; }
            public Class<String> getSourceType() { return String.class; }
        });
        // Custom action bound to Greeter. Following params, doInvoke receives the current value
        // and the ProcessContext. It greets with the context's "greeting" entry, or "Hello" when
        // that entry is absent.
        components.add(new CustomActionComponent() {
            public String name() { return "greet"; }
            public void name(String name) { }
            public void init(Metadata metadata) { }
            public Metadata currentMetadata() { return null; }
            public Class getRawClass() { return Greeter.class; }
            public Class[] params() { return new Class[]{String.class, ProcessContext.class}; }
            public Object doInvoke(Object... args) {
                greeted.add((String) args[0]);
                Object greeting = ((ProcessContext) args[1]).getCtxObject("greeting");
                return (greeting == null ? "Hello" : greeting) + ", " + args[0];
            }
        });
        components.add(new ProcessFlowSupport<String, String>() {
            public String name() { return "greeting"; }
            public ProcessDSL define() {
                // Trace for "bob": notBlank passes, upper gives "BOB", exclaim gives "BOB!", and
                // greet gives "Hello, BOB!".
                return ProcessDSL.create().validate("notBlank").map("upper").via("exclaim").doAction(Greeter.class, "greet").build();
            }
        });
        contextService = new DefaultContextServiceImpl(new ThreadLocalContextHolder());
        contextService.set(ContextKeys.StringKeys.TENANTCODE_KEY, "t1");
        // These are the four executors in the order FrameworkConfiguration uses; each claims its
        // stages by type through required.
        dispatcher = new DefaultServiceProcessDispatcher(registry, contextService, List.of(
                new ValidationProcessStageExecutor(registry), new TransformerProcessStageExecutor(registry),
                new SideEffectProcessStageExecutor(registry), new CustomActionProcessStageExecutor(registry)));
        // An application context holding a TenantSceneProvider, which maps the tenant entry to a
        // scene. It is refreshed before it is handed to the dispatcher.
        StaticApplicationContext context = new StaticApplicationContext();
        context.getBeanFactory().registerSingleton("tenantSceneProvider", new TenantSceneProvider());
        context.refresh();
        dispatcher.setApplicationContext(context);
    }

    private static <R> ConverterSupport<String, R> converter(String name, Class<R> out, boolean implicit, Function<String, R> f) {
        return new ConverterSupport<>() {
            public String name() { return name; }
            public Class getInputType() { return String.class; }
            public Class getOutputType() { return out; }
            public R convert(String s) { return f.apply(s); }
            public boolean isImplicitly() { return implicit; }
        };
    }

    @Test
    void runsFlowAndConvertsResult() {
        assertEquals("Hello, BOB!", dispatcher.invoke("greeting", "bob", String.class));
        // 11 is the length of "Hello, BOB!". The String result of the flow reaches the Integer
        // type through the implicit length converter.
        assertEquals(11, dispatcher.invoke("greeting", "bob", Integer.class));
    }

    @Test
    void invalidInputStopsAtValidator() {
        // " " is blank, so the flow stops at its first stage. The exception message is the error
        // list "[blank]", and greet never receives the input.
        ValidationException e = assertThrows(ValidationException.class, () -> dispatcher.invoke("greeting", " ", String.class));
        assertEquals("[blank]", e.getMessage());
        assertFalse(greeted.contains(" "));
        // An unknown flow name also fails with a RuntimeException.
        assertThrows(RuntimeException.class, () -> dispatcher.invoke("missing", "bob", String.class));
    }

    @Test
    void fourArgumentFormAddsParamsAndReturnsContext() {
        // The map's entries go into the ProcessContext, where greet reads "greeting". The result
        // pairs the typed output with that context. The context also holds the tenant from the
        // context service and the final output.
        Tuple2<String, ProcessContext> result = dispatcher.invoke("greeting", "ann", Map.of("greeting", "Hi"), String.class);
        assertEquals("Hi, ANN!", result._1);
        assertEquals("Hi", result._2.getCtxObject("greeting"));
        assertEquals("t1", result._2.getCtxObject("TENANTCODE_KEY"));
        assertEquals("Hi, ANN!", result._2.getLastOutput());
    }
}
