package com.calnelor.tech.replay.demo;

import com.typesafe.config.ConfigFactory;
import com.calnelor.tech.infrastructure.http.DefaultHttp;
import com.calnelor.tech.infrastructure.http.HttpComponent;
import com.calnelor.tech.infrastructure.http.HttpInterceptor;
import com.calnelor.tech.metadata.spec.Metadata;

import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Stands in for a host application of the replay modules: the replay auto-configurations come
 * from spring.factories, the HttpComponent is made as the framework makes it (with every
 * HttpInterceptor bean).
 */
@SpringBootApplication
public class DemoApplication {

    public static void main(String[] args) {
        SpringApplication.run(DemoApplication.class, args);
    }

    @Bean
    public HttpComponent httpComponent(List<HttpInterceptor> interceptors) {
        DefaultHttp defaultHttp = new DefaultHttp();
        interceptors.forEach(defaultHttp::addInterceptor);
        defaultHttp.init(new Metadata(ConfigFactory.empty()));
        return defaultHttp;
    }
}
