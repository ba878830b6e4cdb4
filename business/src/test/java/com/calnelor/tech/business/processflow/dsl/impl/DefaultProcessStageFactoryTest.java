/*
 * Checks how DefaultProcessStageFactory picks a stage class from a type string and a wrapper
 * class. "validate", "TRANSFORMER" and "side_effect" yield ValidateStage, TransformerStage and
 * SideEffectStage, which report the given wrapper class or name. The two-argument form yields a
 * CustomActionStage that holds the method name.
 */
package com.calnelor.tech.business.processflow.dsl.impl;

import com.calnelor.tech.business.converter.Converter;
import com.calnelor.tech.business.middleware.Middleware;
import com.calnelor.tech.business.processflow.dsl.ProcessStage;
import com.calnelor.tech.business.processflow.dsl.pred.CustomActionStage;
import com.calnelor.tech.business.processflow.dsl.pred.SideEffectStage;
import com.calnelor.tech.business.processflow.dsl.pred.TransformerStage;
import com.calnelor.tech.business.processflow.dsl.pred.ValidateStage;
import com.calnelor.tech.business.validator.Validator;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DefaultProcessStageFactoryTest {

    private final DefaultProcessStageFactory factory = new DefaultProcessStageFactory();

    @Test
    void stageTypes() {
        ProcessStage validate = factory.createStage("validate", "v", Validator.class);
        assertInstanceOf(ValidateStage.class, validate);
        assertEquals(Validator.class, validate.wrapperClass());
        // The upper-case "TRANSFORMER" here and the lower-case "validate" above both resolve, so
        // type matching ignores case.
        ProcessStage map = factory.createStage("TRANSFORMER", "c", Converter.class);
        assertInstanceOf(TransformerStage.class, map);
        assertEquals(Converter.class, map.wrapperClass());
        ProcessStage via = factory.createStage("side_effect", "m", Middleware.class);
        assertInstanceOf(SideEffectStage.class, via);
        assertEquals("m", via.name());
        ProcessStage<String> action = factory.createStage(String.class, "trim");
        assertEquals("trim", ((CustomActionStage<String>) action).getMethodName());

        // Each line must throw: a transformer over String instead of a Converter, "side-effect"
        // spelled with a hyphen instead of an underscore, and a null type, which gets no default.
        assertThrows(RuntimeException.class, () -> factory.createStage("transformer", "x", String.class));
        assertThrows(RuntimeException.class, () -> factory.createStage("side-effect", "x", Middleware.class));
        assertThrows(RuntimeException.class, () -> factory.createStage(null, "x", Validator.class));
    }
}
