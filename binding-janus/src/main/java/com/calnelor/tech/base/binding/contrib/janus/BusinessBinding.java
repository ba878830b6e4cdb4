/*
 * Exposes each operation of a Swagger schema, read from the binding's metadata, as a named
 * operation and forwards calls to a Janus output binding. init must run first: it parses the
 * schema, uses each operation's summary as its name and records its path, HTTP method and
 * definition. invoke looks the requested name up in that table, rewrites the request as an "http"
 * operation with method, path, header and query templates in its metadata, then delegates.
 */
package com.calnelor.tech.base.binding.contrib.janus;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.tech.base.binding.BindingError;
import com.calnelor.tech.base.binding.InvokeRequest;
import com.calnelor.tech.base.binding.OutputBinding;
import com.calnelor.tech.base.binding.OutputBindingResponse;
import com.calnelor.tech.metadata.spec.Metadata;

import io.swagger.models.HttpMethod;
import io.swagger.models.Operation;
import io.swagger.models.Path;
import io.swagger.models.Swagger;
import io.swagger.models.parameters.HeaderParameter;
import io.swagger.models.parameters.Parameter;
import io.swagger.models.parameters.QueryParameter;
import io.swagger.parser.SwaggerParser;
import io.vavr.Tuple;
import io.vavr.Tuple3;
import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.map.HashedMap;

public class BusinessBinding implements OutputBinding {
    private String name;
    private Metadata metadata;
    private String[] operations;
    /**
     * Keyed by operation summary and filled only by init, so before init every invoke is rejected
     * as unsupported; a repeated summary keeps the last path and method seen.
     */
    private Map<String, Tuple3<String, HttpMethod, Operation>> methodMapping = new HashedMap();
    private ObjectMapper mapper = new ObjectMapper();
    @Resource
    private JanusOutputBinding janusOutputBinding;

    @Override
    public Either<BindingError, OutputBindingResponse> invoke(InvokeRequest invokeRequest) {
        // A new request is built so the Janus binding receives "http" instead of the caller's
        // summary name.
        InvokeRequest janusInvokeRequest = new InvokeRequest();
        Map<String, Object> context = new HashMap<>();
        janusInvokeRequest.setOperation("http");   //设置janus 操作为http

        janusInvokeRequest.setData(invokeRequest.getData());
        janusInvokeRequest.setMetadata(context);

        // Caller metadata is copied first, so the underscore keys added below replace caller
        // values with the same name.
        context.putAll(invokeRequest.getMetadata());
        String operation = invokeRequest.getOperation();
        Tuple3<String, HttpMethod, Operation> operationResult = methodMapping.get(operation);
        // Names that init did not record are rejected here, before anything is delegated.
        if (operationResult == null) {
            return Either.left(BindingError.operationIsNotSupported(operation));
        }
        String path = operationResult._1();
        HttpMethod httpMethod = operationResult._2();
        Operation httpOperation = operationResult._3();

        // Stored as the enum name, for example GET or POST.
        context.put("_httpMethod", httpMethod.name());

        List<Parameter> parameters = httpOperation.getParameters();
        Map<String, String> headerMap = new HashMap<>();
        Map<String, String> queryMap = new HashMap<>();
        // Only query and header parameters are collected; path or body parameters add nothing. A
        // query parameter page with default 1 becomes page=1, and without a default it becomes
        // page={page}.
        parameters.forEach(parameter -> {
            if (parameter instanceof QueryParameter) {
                final Object defaultValue = ((QueryParameter) parameter).getDefault();
                if (defaultValue != null) {
                    queryMap.put(parameter.getName(), defaultValue.toString());
                } else {
                    queryMap.put(parameter.getName(), "{" + parameter.getName() + "}");
                }

            } else if (parameter instanceof HeaderParameter) {
                Object defaultValue = ((HeaderParameter) parameter).getDefault();
                if (defaultValue != null) {
                    headerMap.put(parameter.getName(), defaultValue.toString());
                } else {
                    headerMap.put(parameter.getName(), "{" + parameter.getName() + "}");
                }
            }

        });
        context.put("_headers", headerMap);
        context.put("_params", queryMap);
        context.put("_path", path);
        return janusOutputBinding.invoke(janusInvokeRequest);
    }

    @Override
    public String[] operations() {
        // Null until init runs; holds a summary twice if the schema repeats it.
        return operations;
    }

    @Override
    public String name() {
        return this.name;
    }

    @Override
    public void name(String name) {
        this.name = name;
    }

    @Override
    public void init(Metadata metadata) {
        this.metadata = metadata;
        // The Swagger document is held as a map under "schema" and converted to a Jackson tree for
        // the parser.
        Map<String, Object> schema = metadata.getMap("schema");
        List<String> operationsStrs = new ArrayList<>();
        try {
            Swagger swagger = new SwaggerParser().read(mapper.convertValue(schema, JsonNode.class));
            Map<String, Path> paths = swagger.getPaths();
            paths.forEach((k, v) -> {
                Map<HttpMethod, Operation> operationMap = v.getOperationMap();
                operationMap.forEach((httpMethod, operation) -> {
                    String opSummary = operation.getSummary();
                    operationsStrs.add(opSummary);
                    methodMapping.put(opSummary, Tuple.of(k, httpMethod, operation));
                });
            });
            this.operations = operationsStrs.toArray(new String[0]);
        } catch (Exception e) {
            // Any parse failure, including a schema without paths, surfaces here; name should be
            // set before init so the message can include it.
            throw new RuntimeException("schema of binding " + name + " cannot be read", e);
        }

    }

    @Override
    public Metadata currentMetadata() {
        return this.metadata;
    }
}
