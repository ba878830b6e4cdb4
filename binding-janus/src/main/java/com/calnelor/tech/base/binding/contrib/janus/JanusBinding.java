/*
 * Combines a Janus input binding and a Janus output binding under one name, either of which can be
 * switched off in metadata. init creates each enabled side through the registry as its own
 * component, so setRegistry and name must be called before it. Each side gets its own "input" or
 * "output" metadata subtree, backed by the top-level clientUser, host and port. read,
 * getDispatcher and invoke delegate to the matching side, or answer with an error or null when
 * that side was not created.
 */
package com.calnelor.tech.base.binding.contrib.janus;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.RegistryAware;
import com.calnelor.tech.base.binding.AppResponse;
import com.calnelor.tech.base.binding.BindingError;
import com.calnelor.tech.base.binding.Bindings;
import com.calnelor.tech.base.binding.InputBindingResponse;
import com.calnelor.tech.base.binding.InvokeRequest;
import com.calnelor.tech.base.binding.OutputBindingResponse;
import com.calnelor.tech.base.binding.dispatcher.BindingDispatcher;
import com.calnelor.tech.metadata.spec.Metadata;

import io.vavr.control.Either;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class JanusBinding implements Bindings, RegistryAware {

    private JanusInputBinding inputBinding;
    private JanusOutputBinding outputBinding;
    private BaseComponentRegistry registry;
    private Metadata metadata;
    private String name;
    /**
     * Message returned by read when input is disabled.
     */
    private final static String INPUT_BINDING_NOT_INITED = "没有启动";

    @Override
    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public Either<String, String> read(Function<InputBindingResponse, Either<String, AppResponse>> response) {
        if (inputBinding != null) {
            return inputBinding.read(response);
        } else {
            return Either.left(INPUT_BINDING_NOT_INITED);
        }
    }

    @Override
    public BindingDispatcher getDispatcher() {
        // Null rather than an error when there is no input side.
        return inputBinding == null ? null : inputBinding.getDispatcher();
    }

    @Override
    public Either<BindingError, OutputBindingResponse> invoke(InvokeRequest invokeRequest) {
        if (outputBinding == null) {
            // Reached when output.enabled was false.
            return Either.left(BindingError.operationIsNotPrepared("output"));
        }
        return outputBinding.invoke(invokeRequest);
    }

    @Override
    public String[] operations() {
        // A single empty name, not the operations of the output side.
        return new String[]{""};
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public void name(String name) {
        this.name = name;
    }

    @Override
    public void init(Metadata metadata) {
        // Assigned first because bindingsConfig reads this field while the sides are built.
        this.metadata = metadata;
        Boolean inputEnabled = metadata.getBool("input.enabled");
        Boolean outputEnabled = metadata.getBool("output.enabled");

        if (inputEnabled) {
            // A binding named orders creates components orders_input and orders_output.
            inputBinding = registry.create(name().concat("_input"), JanusInputBinding.class, inputMetadata(metadata));
        }
        if (outputEnabled) {
            outputBinding = registry.create(name().concat("_output"), JanusOutputBinding.class, outputMetadata(metadata));
        }
    }

    @Override
    public Metadata currentMetadata() {
        return this.metadata;
    }

    @Override
    public void setRegistry(BaseComponentRegistry baseComponentRegistry) {
        this.registry = baseComponentRegistry;
    }

    private Config bindingsConfig() {
        final Map<String, Object> bindingsConfig = new HashMap<>();
        bindingsConfig.put("clientUser", this.metadata.getString("clientUser"));
        bindingsConfig.put("host", this.metadata.getString("host"));
        bindingsConfig.put("port", this.metadata.getInt("port"));
        return ConfigFactory.parseMap(bindingsConfig);
    }

    private Metadata inputMetadata(Metadata metadata) {
        Config inputConfig = metadata.getConfig().getObject("input").toConfig();
        // withFallback keeps keys set in the subtree: input.host wins over the top-level host,
        // which is used only when the subtree has none.
        inputConfig = inputConfig.withFallback(bindingsConfig());
        return new Metadata(inputConfig);
    }

    private Metadata outputMetadata(Metadata metadata) {
        Config outputConfig = metadata.getConfig().getObject("output").toConfig();
        outputConfig = outputConfig.withFallback(bindingsConfig());
        return new Metadata(outputConfig);
    }
}
