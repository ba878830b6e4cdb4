/*
 * Exposes a POST endpoint that forwards a request body to a named binding through BindingClient,
 * waits for the reply, and writes it to the servlet response. The body's operation, data and
 * metadata pass straight into the client. When the reply's content types include JSON or plain
 * text, the reply is written raw; otherwise it is wrapped with the request metadata and serialised
 * by Jackson. Known binding exceptions map to 400, 404 and 406, and anything else gives 500, with
 * the exception message as the body.
 */
package com.calnelor.tech.spring.endpoint;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.tech.base.binding.BindingClient;
import com.calnelor.tech.base.binding.OutputBindingResponse;
import com.calnelor.tech.base.binding.exception.BindingNotFoundException;
import com.calnelor.tech.base.binding.exception.BindingOperationMissingException;
import com.calnelor.tech.base.binding.exception.BindingOperationNotAcceptableException;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import reactor.core.publisher.Mono;

@RequestMapping("/v1/bindings")
public class BindingController {

    @Autowired
    private BindingClient bindingClient;

    @Autowired
    private ObjectMapper objectMapper;


    @PostMapping("/{bindingName}")
    @ResponseBody
    public void bindingEndpoint(@PathVariable String bindingName, @RequestBody UnifierDTO unifierDTO, HttpServletResponse response) {
        response.setContentType("text/plain;charset=UTF-8");
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        PrintWriter writer = null;
        try {
            writer = response.getWriter();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String operation = unifierDTO.getOperation();
            Object data = unifierDTO.getData();
            Map<String, Object> metadata = unifierDTO.getMetadata();

            Mono<OutputBindingResponse> result = bindingClient.invokeMethod(bindingName, operation, data, metadata);
            // block() makes the reactive call synchronous, so the request thread waits for the
            // binding's reply.
            OutputBindingResponse outputResponse = result.block();
            outputResponse.getMetadata();

            UnifierResponse unifierResponse = new UnifierResponse();
            unifierResponse.setData(outputResponse.getData());
            // The wrapper carries the request's metadata, not the reply's.
            unifierResponse.setMetadata(metadata);

            // Replaces the plain-text type set above only once the call has succeeded; the error
            // path keeps text/plain.
            response.setContentType("application/json;charset=UTF-8");
            List<String> contentType = outputResponse.getContentType();
            byte[] dataResponse = outputResponse.getData();
            // Example: a reply typed ["text/plain"] is printed as its bytes decoded as UTF-8,
            // while one typed ["application/octet-stream"] goes through the Jackson wrapper
            // instead.
            if (contentType.contains("application/json") || contentType.contains("text/plain")) {
                writer.print(new String(dataResponse, StandardCharsets.UTF_8));
            } else {
                writer.print(objectMapper.writeValueAsString(unifierResponse));
            }
        } catch (Exception e) {
            // Only the status depends on the exception type; the body is the exception message in
            // every case.
            if (e instanceof BindingOperationMissingException) {
                response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            } else if (e instanceof BindingNotFoundException) {
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            } else if (e instanceof BindingOperationNotAcceptableException) {
                response.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);
            } else {
                response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
            e.printStackTrace();
            writer.print(e.getMessage());
        } finally {
            // The writer is flushed and closed on both the success and error paths, which sends
            // the buffered output.
            writer.flush();
            writer.close();
        }

    }

}
