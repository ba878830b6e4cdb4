/*
 * Checks that BaseReplayService.report answers code -1 when its Lucene index is unusable, either
 * because the index path is a plain file or because the directory was deleted after the service
 * was built. Each test pairs the index with an in-memory master store, and the first also proves
 * the event reached that store despite the failure.
 */
package com.calnelor.tech.replay.server;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.Response;
import com.calnelor.tech.replay.storage.impl.BaseReplayService;
import com.calnelor.tech.replay.storage.impl.LuceneBasedIndexStorage;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.util.FileSystemUtils;

class ReportFailureTest {

    @Test
    void reportToAnUnreachableIndexAnswersMinusOneWithTheMessage(@TempDir Path dir) throws Exception {
        // a plain file where the index directory should be: the index cannot be opened
        Path notADirectory = Files.createFile(dir.resolve("index"));
        InMemoryMasterStorage store = new InMemoryMasterStorage();
        // Building the service must not throw here; the unusable index only shows in the response
        // of report.
        BaseReplayService service = new BaseReplayService(new LuceneBasedIndexStorage(notADirectory.toString()), store, null);
        ReplayLogEvent event = new ReplayLogEvent();
        // Only the request id is set; detail() later looks the event up by it.
        event.setRequestId("r1");

        Response response = service.report(event);

        assertThat(response.getCode()).isEqualTo(-1);
        assertThat(response.getMessage()).contains("indexWriter");
        // the store still took the event
        assertThat(service.detail("r1")).isSameAs(event);
    }

    @Test
    void reportThatCannotBeWrittenToTheIndexAnswersMinusOne(@TempDir Path dir) throws Exception {
        Path index = dir.resolve("index");
        BaseReplayService service = new BaseReplayService(new LuceneBasedIndexStorage(index.toString()), new InMemoryMasterStorage(), null);
        // the index directory goes away after it was opened: the event cannot be written there
        FileSystemUtils.deleteRecursively(index);
        ReplayLogEvent event = new ReplayLogEvent();
        event.setRequestId("r2");

        // A failed write gives the same -1 code as an index that cannot be opened.
        assertThat(service.report(event).getCode()).isEqualTo(-1);
    }
}
