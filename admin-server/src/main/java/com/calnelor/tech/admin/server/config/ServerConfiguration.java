/*
 * Declares the Spring beans that connect the admin RSocket server to its socket acceptor and that
 * set the JSON codecs and metadata extraction for RSocket messaging.
 */
package com.calnelor.tech.admin.server.config;

import com.calnelor.tech.admin.server.socket.AdminServer;
import com.calnelor.tech.admin.server.socket.AdminServiceSocketAcceptor;

import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.codec.json.Jackson2JsonDecoder;
import org.springframework.http.codec.json.Jackson2JsonEncoder;
import org.springframework.messaging.rsocket.RSocketStrategies;
import org.springframework.util.MimeType;

@Configuration
public class ServerConfiguration {

    @Bean
    public AdminServer adminServer(AdminServiceSocketAcceptor socketAcceptor) {
        // Spring injects the acceptor, so AdminServiceSocketAcceptor must itself be a bean for
        // this server to be created.
        return new AdminServer(socketAcceptor);
    }

    @Bean
    public RSocketStrategies rSocketStrategies() {
        // Jackson handles payload encoding and decoding. Metadata of MIME type application/json is
        // read as a string-to-string map and copied entry by entry into the extracted metadata, so
        // its keys reach the handlers as separate values.
        return RSocketStrategies.builder().encoders(
                encoders -> encoders.add(new Jackson2JsonEncoder()))
                .decoders(decoders -> decoders.add(new Jackson2JsonDecoder()))
                .metadataExtractorRegistry(registry -> registry
                        .metadataToExtract(MimeType.valueOf("application/json"),
                                new ParameterizedTypeReference<Map<String, String>>() {
                                },
                                (jsonMap, outputMap) -> outputMap.putAll(jsonMap)))
                .build();
    }
}
