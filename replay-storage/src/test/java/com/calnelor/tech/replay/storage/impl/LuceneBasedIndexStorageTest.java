/*
 * Checks the Lucene-backed storage's search against a small fixed index. Before each test three
 * events go into a fresh temporary directory: a (type 1, code 200), b (type 1, code 500) and c
 * (type 0, code 200). The tests then compare totals and returned primary keys.
 */
package com.calnelor.tech.replay.storage.impl;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.tech.replay.api.dto.EventSearch;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.ReplayLogItem;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LuceneBasedIndexStorageTest {

    private LuceneBasedIndexStorage storage;

    @BeforeEach
    void index(@TempDir Path dir) {
        storage = new LuceneBasedIndexStorage(dir.toString());
        storage.index(event("a", 1, 200));
        storage.index(event("b", 1, 500));
        storage.index(event("c", 0, 200));
    }

    @Test
    void emptySearchReturnsAll() {
        assertThat(storage.search(new EventSearch()).getTotal()).isEqualTo(3);
    }

    @Test
    void searchBeforeTheFirstEventFindsNothing(@TempDir Path dir) {
        // A storage that has indexed nothing reports a total of zero instead of failing on the
        // empty index.
        assertThat(new LuceneBasedIndexStorage(dir.toString()).search(new EventSearch()).getTotal()).isZero();
    }

    @Test
    void statusAndTypeFilter() {
        EventSearch search = new EventSearch();
        search.setStatus(200);
        assertThat(storage.search(search).getResult()).extracting(ReplayLogItem::getPrimaryKey).containsExactlyInAnyOrder("a", "c");
        search.setType(1);
        assertThat(storage.search(search).getResult()).extracting(ReplayLogItem::getPrimaryKey).containsExactly("a");
        // Status 0 does not filter: c has code 200 yet still matches, while type 0 still excludes
        // a and b.
        search.setStatus(0);
        search.setType(0);
        assertThat(storage.search(search).getResult()).extracting(ReplayLogItem::getPrimaryKey).containsExactly("c");
    }

    @Test
    void valueWithSpacesIsSearchedWhole() {
        ReplayLogEvent seven = event("d", 1, 200);
        seven.setBusinessKey("order 7");
        storage.index(seven);
        ReplayLogEvent eight = event("e", 1, 200);
        eight.setBusinessKey("order 8");
        storage.index(eight);
        EventSearch search = new EventSearch();
        // Both keys share the word order, so finding only d shows the value is matched as a whole,
        // not word by word.
        search.setBusinessKey("order 7");
        assertThat(storage.search(search).getResult()).extracting(ReplayLogItem::getPrimaryKey).containsExactly("d");
    }

    /**
     * The request id comes back as each result's primary key, which is what the filter tests
     * compare.
     */
    private ReplayLogEvent event(String id, int type, int code) {
        ReplayLogEvent event = new ReplayLogEvent();
        event.setRequestId(id);
        event.setType(type);
        event.setCode(code);
        event.setRequestTime(System.currentTimeMillis());
        return event;
    }
}
