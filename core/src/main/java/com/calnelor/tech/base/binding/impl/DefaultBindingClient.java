/*
 * Sends a caller's data through a named output binding as a lazy reactive call. Nothing is looked
 * up or invoked until the returned Mono is subscribed, and each subscription repeats the lookup,
 * the checks and the invoke. Exceptions thrown inside the deferred supplier (not found, missing or
 * unlisted operation, failed serialization) reach the subscriber as error signals. A Left from the
 * binding is also delivered as an error, so every failure shows up through onError and never as a
 * returned value.
 */
package com.calnelor.tech.base.binding.impl;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.binding.BindingClient;
import com.calnelor.tech.base.binding.BindingError;
import com.calnelor.tech.base.binding.InvokeRequest;
import com.calnelor.tech.base.binding.OutputBinding;
import com.calnelor.tech.base.binding.OutputBindingResponse;
import com.calnelor.tech.base.binding.exception.BindingNotFoundException;
import com.calnelor.tech.base.binding.exception.BindingOperationMissingException;
import com.calnelor.tech.base.binding.exception.BindingOperationNotAcceptableException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.vavr.control.Either;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import reactor.core.publisher.Mono;

/**
 * Finds the output binding by name in the registry, checks the operation, serializes the data
 * (a String as its UTF-8 bytes, anything else as JSON) and invokes it.
 */
public class DefaultBindingClient implements BindingClient {

    private final BaseComponentRegistry registry;

    private final ObjectMapper mapper;

    public DefaultBindingClient(BaseComponentRegistry registry, ObjectMapper mapper) {
        this.registry = registry;
        this.mapper = mapper;
    }

    @Override
    public Mono<OutputBindingResponse> invokeMethod(String bindingName, String operation, Object data, Map<String, Object> metadata) {
        return Mono.defer(() -> {
            // The name must match exactly, and case counts; if several bindings share it, the
            // first one the registry returns is used.
            OutputBinding binding = registry.findByKind(OutputBinding.class).stream()
                    .filter(b -> bindingName.equals(b.name()))
                    .findFirst()
                    .orElseThrow(() -> new BindingNotFoundException("binding " + bindingName + " not found"));
            if (StringUtils.isEmpty(operation)) {
                throw new BindingOperationMissingException("operation is missing");
            }
            // A binding whose operations() returns null is treated as accepting none, so every
            // operation is then rejected.
            String[] operations = Optional.ofNullable(binding.operations()).orElse(new String[0]);
            if (!Arrays.asList(operations).contains(operation)) {
                throw new BindingOperationNotAcceptableException(
                        "operation " + operation + " is not one of " + Arrays.toString(operations));
            }
            InvokeRequest request = new InvokeRequest();
            request.setOperation(operation);
            request.setData(serialize(data));
            // The caller's map is copied into a new HashMap, so the binding can change the request
            // metadata without touching the caller's map; a null map gives an empty one.
            request.setMetadata(metadata == null ? new HashMap<>() : new HashMap<>(metadata));
            Either<BindingError, OutputBindingResponse> result = binding.invoke(request);
            if (result.isLeft()) {
                // The BindingError's message and cause are carried into the RuntimeException that
                // the subscriber receives.
                return Mono.error(new RuntimeException(result.getLeft().getMessage(), result.getLeft().getCause()));
            }
            return Mono.just(result.get());
        });
    }

    /**
     * The checks run in order: null gives an empty array, a byte array is passed on as is, a
     * String becomes its UTF-8 bytes ("hé" gives 3 bytes), and anything else is written by
     * Jackson.
     */
    private byte[] serialize(Object data) {
        if (data == null) {
            return new byte[0];
        }
        if (data instanceof byte[]) {
            return (byte[]) data;
        }
        if (data instanceof String) {
            return ((String) data).getBytes(StandardCharsets.UTF_8);
        }
        try {
            return mapper.writeValueAsBytes(data);
        } catch (Exception e) {
            // The Jackson failure is rethrown unchecked, so inside invokeMethod it reaches the
            // subscriber as an error.
            throw new IllegalArgumentException("data cannot be serialized: " + e.getMessage(), e);
        }
    }
}
