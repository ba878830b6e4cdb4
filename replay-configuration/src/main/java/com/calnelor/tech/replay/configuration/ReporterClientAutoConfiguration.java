/*
 * Supplies the client's reporting path when xplat.tech.replay.client.enabled is true or unset. It
 * registers a RemoteReportApi named xplat-reporter, built from a configured URL. It also registers
 * a Transport that wraps whichever bean carries that name in an AsyncLocalTransport.
 */
package com.calnelor.tech.replay.configuration;

import com.typesafe.config.ConfigFactory;
import com.calnelor.tech.infrastructure.http.DefaultHttp;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.tech.replay.api.ReportApi;
import com.calnelor.tech.replay.report.Transport;
import com.calnelor.tech.replay.report.impl.AsyncLocalTransport;
import com.calnelor.tech.replay.report.impl.remote.RemoteReportApi;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@ConditionalOnProperty(value = "xplat.tech.replay.client.enabled",matchIfMissing = true)
@Configuration
// With the server on, its "xplat-reporter" is registered first and the one below gives way.
@AutoConfigureAfter(ReporterServerAutoConfiguration.class)
public class ReporterClientAutoConfiguration {

    /**
     * Created only when the context holds no ReportApi under any name. The URL comes from
     * xplat.tech.replay.client.url and falls back to a built-in local default when that property
     * is absent.
     */
    @ConditionalOnMissingBean(ReportApi.class)
    @Bean("xplat-reporter")
    public ReportApi reportApi(@Value("${xplat.tech.replay.client.url:http://localhost:8080}")
                               String url) {
        // Each bean method builds and initialises its own DefaultHttp over an empty config rather
        // than sharing one instance.
        final DefaultHttp defaultHttp = new DefaultHttp();
        defaultHttp.init(new Metadata(ConfigFactory.empty()));
        return new RemoteReportApi(url, defaultHttp);
    }


    /**
     * The qualifier selects by bean name, so the transport receives whichever xplat-reporter the
     * context registered, client-side or server-side.
     */
    @Bean
    public Transport transport(@Qualifier("xplat-reporter") ReportApi reportApi) {
        return new AsyncLocalTransport(reportApi);
    }

}
