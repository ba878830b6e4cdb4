/*
 * Builds the server's storage and replay service when xplat.tech.replay.server.enabled is set. A
 * LuceneBasedIndexStorage and, by default, an InMemoryMasterStorage are created. BaseReplayService
 * combines both with the context's ReplayApi into the bean named xplat-reporter. The server's
 * controller and the client transport both look that bean up by name.
 */
package com.calnelor.tech.replay.configuration;

import com.calnelor.tech.replay.api.ReplayApi;
import com.calnelor.tech.replay.api.ReplayServerApi;
import com.calnelor.tech.replay.server.InMemoryMasterStorage;
import com.calnelor.tech.replay.storage.IndexStorage;
import com.calnelor.tech.replay.storage.MasterStorage;
import com.calnelor.tech.replay.storage.impl.BaseReplayService;
import com.calnelor.tech.replay.storage.impl.LuceneBasedIndexStorage;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@ConditionalOnProperty("xplat.tech.replay.server.enabled")
@Configuration
public class ReporterServerAutoConfiguration {

    /**
     * Setting xplat.tech.replay.server.local.enabled to false removes this bean, which leaves the
     * xplat-reporter name to other configuration.
     */
    @ConditionalOnProperty(value = "xplat.tech.replay.server.local.enabled",matchIfMissing = true)
    @Bean("xplat-reporter")
    public ReplayServerApi replayServiceApi(IndexStorage indexStorage,
                                            MasterStorage masterStorage, ReplayApi replayApi) {
        return new BaseReplayService(indexStorage, masterStorage, replayApi);
    }

    @Bean
    public IndexStorage indexStorage(@Value("${xplat.tech.replay.server.index.root:temp.data}") String indexSearchRoot) {
        // The root is resolved against the working directory, so the default temp.data becomes
        // ./temp.data.
        return new LuceneBasedIndexStorage("./" + indexSearchRoot);
    }

    /**
     * If mem.enabled is false and no other MasterStorage is defined, replayServiceApi has nothing
     * to inject for its masterStorage parameter.
     */
    @ConditionalOnMissingBean(MasterStorage.class)
    @ConditionalOnProperty(value = "xplat.tech.replay.server.storage.mem.enabled", matchIfMissing = true)
    @Bean
    public MasterStorage masterStorage() {
        return new InMemoryMasterStorage();
    }

}
