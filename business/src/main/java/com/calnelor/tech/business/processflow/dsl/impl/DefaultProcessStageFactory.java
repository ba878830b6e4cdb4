/*
 * Turns a stage-type string into one of the predefined stage classes, or wraps an action class and
 * method name in a custom stage. The first createStage resolves the string through
 * PreDefinedStageType.from and then switches on the result, so an unrecognized type ends in an
 * exception rather than a null stage.
 */
package com.calnelor.tech.business.processflow.dsl.impl;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.business.processflow.dsl.ProcessStage;
import com.calnelor.tech.business.processflow.dsl.ProcessStageFactory;
import com.calnelor.tech.business.processflow.dsl.pred.CustomActionStage;
import com.calnelor.tech.business.processflow.dsl.pred.SideEffectStage;
import com.calnelor.tech.business.processflow.dsl.pred.TransformerStage;
import com.calnelor.tech.business.processflow.dsl.pred.ValidateStage;

import java.util.Arrays;

/**
 * 默认的流程阶段工厂，用于创建预定义的几种类型的流程阶段
 */
public class DefaultProcessStageFactory implements ProcessStageFactory {

  public enum PreDefinedStageType {
    VALIDATE("validate"),
    TRANSFORMER("transformer"),
    SIDE_EFFECT("side-effect"),
    UNDEFINED("");

    String name;

    PreDefinedStageType(String typeName) {
      name = typeName;
    }

    /**
     * Compares type, ignoring case, with each constant's enum name(): "validate" gives VALIDATE
     * and "side_effect" gives SIDE_EFFECT, while a null or unmatched type gives UNDEFINED.
     */
    public static PreDefinedStageType from(String type) {
      return Arrays.stream(PreDefinedStageType.values()).filter(stageType -> stageType.name().equalsIgnoreCase(type))
              .findAny().orElse(UNDEFINED);
    }
  }

  @Override
  public <T> ProcessStage createStage(final String type, final String name, final Class<T> relatedClass) {
    PreDefinedStageType stageType = PreDefinedStageType.from(type);
    ProcessStage processStage = null;
    switch (stageType) {
      case VALIDATE:
        processStage = new ValidateStage(name);
        break;
      case TRANSFORMER:
        // TransformerStage needs a BaseComponent subtype but relatedClass is unbounded here, so
        // the bound is checked at runtime; a null relatedClass makes isAssignableFrom throw
        // NullPointerException.
        if (BaseComponent.class.isAssignableFrom(relatedClass)) {
          processStage = new TransformerStage(name, relatedClass);
        } else {
          throw new RuntimeException("Class" + relatedClass + " is not a BaseComponent class");
        }
        break;
      case SIDE_EFFECT:
        processStage = new SideEffectStage(name);
        break;
      // UNDEFINED lands here, so an unknown or null type fails at once.
      default:
        throw new RuntimeException("Unknown Stage Type");
    }
    return processStage;
  }

  @Override
  public <T> ProcessStage<T> createStage(final Class<T> actionClass, final String method) {
    return new CustomActionStage<>(actionClass, method);
  }
}
