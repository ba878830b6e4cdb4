/*
 * Keeps searchable summaries of replay events in a Lucene index on disk. The constructor opens one
 * IndexWriter that all calls share, and index commits each event's document at once. Each search
 * opens a new reader, builds an AND of exact phrase clauses from the criteria that are set, and
 * collects all matches. It returns one page, mapping each document back to a ReplayLogItem whose
 * unpreserved fields become tags.
 */
package com.calnelor.tech.replay.storage.impl;

import com.calnelor.tech.replay.api.dto.EventSearch;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.ReplayLogItem;
import com.calnelor.tech.replay.api.dto.SearchResult;
import com.calnelor.tech.replay.api.dto.TagObj;
import com.calnelor.tech.replay.storage.IndexStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.DateTools;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.queryparser.classic.MultiFieldQueryParser;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.search.TotalHits;
import org.apache.lucene.store.FSDirectory;

public class LuceneBasedIndexStorage implements IndexStorage {

	/**
	 * Lucene allows only one open writer per index directory, so this writer lives as long as the
	 * object.
	 */
	private IndexWriter indexWriter;

	private static final String BUSINESS_KEY = "businessKey";

	private static final String BUSINESS_NAME = "businessName";

	private static final String STATUS = "status";

	private static final String ID = "id";

	private static final String REQUEST_TIME = "requestTime";

	private static final String TYPE = "type";

	// Stored fields not listed here are read back as tags
	private static final String[] PRESERVED = { BUSINESS_KEY, BUSINESS_NAME, STATUS, ID, REQUEST_TIME };

	/**
	 * The same analyzer tokenizes fields at index time and parses queries, so query terms are
	 * split and lowercased like the stored text.
	 */
	private Analyzer analyzer = new StandardAnalyzer();

	private FSDirectory directory;

	public LuceneBasedIndexStorage(String file) {
		try {
			this.directory = FSDirectory.open(new File(file).toPath());
			IndexWriterConfig config = new IndexWriterConfig(analyzer);
			this.indexWriter = new IndexWriter(directory, config);
			// a first commit, so that a search before the first event finds an (empty) index
			this.indexWriter.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void index(ReplayLogEvent event) {
		Document doc = new Document();
		// The request id is always added; the business key, business name and tags are added only
		// when present.
		doc.add(new TextField(ID, event.getRequestId(), Field.Store.YES));
		Optional.ofNullable(event.getBusinessKey())
				.ifPresent(k -> doc.add(new TextField(BUSINESS_KEY, k, Field.Store.YES)));
		Optional.ofNullable(event.getBusinessName())
				.ifPresent(k -> doc.add(new TextField(BUSINESS_NAME, k, Field.Store.YES)));
		// Each tag becomes a field named by its key, so a tag key equal to a fixed field name adds
		// a second value to that field.
		Optional.ofNullable(event.getTags()).orElseGet(Collections::emptyList)
				.forEach(tag -> doc.add(new TextField(tag.getKey(), tag.getValue(), Field.Store.YES)));
		doc.add(new Field(TYPE, Integer.toString(event.getType()), TextField.TYPE_STORED));
		// Millisecond resolution gives a fixed-width UTC digit string, which toReplayLogItem turns
		// back into epoch millis with stringToTime.
		doc.add(new Field(REQUEST_TIME,
				DateTools.timeToString(event.getRequestTime(), DateTools.Resolution.MILLISECOND),
				TextField.TYPE_STORED));
		doc.add(new Field(STATUS, Integer.toString(event.getCode()), TextField.TYPE_STORED));
		try {
			indexWriter.addDocument(doc);
			// Committing after every add makes the event visible to the next search's reader, at
			// the cost of one commit per event.
			indexWriter.commit();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public SearchResult search(EventSearch eventSearch) {
		IndexReader reader = null;
		Map<String, String> pairCondition = new HashMap<>();
		try {
			// A new reader is opened on each call so it reflects the latest commit, and the
			// finally block closes it.
			reader = DirectoryReader.open(directory);
			IndexSearcher indexSearcher = new IndexSearcher(reader);
			int pageNo = eventSearch.getPageNo();
			int pageSize = eventSearch.getPageSize();
			List<TagObj> tags = eventSearch.getTags();
			String businessKey = eventSearch.getBusinessKey();
			String businessName = eventSearch.getBusinessName();
			int status = eventSearch.getStatus();
			int type = eventSearch.getType();
			pairCondition.put(BUSINESS_KEY, businessKey);
			pairCondition.put(BUSINESS_NAME, businessName);
			// Status is filtered only when it is above 0, and type only when it is 0 or more; e.g.
			// status 0 and type -1 add no clause.
			pairCondition.put(STATUS, status > 0 ? Integer.toString(status) : null);
			pairCondition.put(TYPE, type > -1 ? Integer.toString(type) : null);
			// Tags are put after the fixed keys, so a tag with the same key replaces that
			// criterion.
			Optional.ofNullable(tags).orElseGet(Collections::emptyList)
					.forEach(tag -> pairCondition.put(tag.getKey(), tag.getValue()));
			// Each non-null criterion becomes an escaped field:"value" phrase, and the phrases are
			// joined with AND; e.g. businessKey A1 and status 2 give businessKey:"A1" AND
			// status:"2", in HashMap order.
			String queryString = pairCondition.entrySet().stream().map(entry -> {
				if (entry.getValue() != null) {
					return QueryParser.escape(entry.getKey()).concat(":\"").concat(QueryParser.escape(entry.getValue())).concat("\"");
				} else
					return null;
			}).filter(Objects::nonNull).collect(Collectors.joining(" AND "));

			// With no criteria set, the query matches every document.
			if (StringUtils.isEmpty(queryString)) {
				queryString = "*:*";
			}

			MultiFieldQueryParser queryParser = new MultiFieldQueryParser(
					pairCondition.keySet().toArray(new String[0]), analyzer);
			Query query = null;
			try {
				query = queryParser.parse(queryString);
				// the collector needs at least one slot, even for an empty index
				int numHits = Math.max(1, reader.maxDoc());
				// Collecting up to maxDoc hits, with the same total-hits threshold, keeps every
				// match, so any page can be cut out and the total is exact.
				TopScoreDocCollector collector = TopScoreDocCollector.create(numHits, numHits);
				// pageNo is 1-based: pageNo 3 with pageSize 10 starts at hit 20 and returns hits
				// 20 to 29 in score order, or fewer when the matches run out.
				int startIndex = (pageNo - 1) * pageSize;
				indexSearcher.search(query, collector);
				TopDocs topDocs = collector.topDocs(startIndex, pageSize);
				return toSearchResult(reader, topDocs);
			} catch (ParseException | IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private SearchResult toSearchResult(IndexReader indexReader, TopDocs topDocs) {
		TotalHits totalHits = topDocs.totalHits;
		ScoreDoc[] scoreDocs = topDocs.scoreDocs;
		// A document that fails to load is dropped, so the list can be shorter than the page.
		List<ReplayLogItem> items = Arrays.stream(scoreDocs).map(scoreDoc -> {
			try {
				Document document = indexReader.document(scoreDoc.doc);
				return toReplayLogItem(document);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}).filter(Objects::nonNull).collect(Collectors.toList());
		SearchResult searchResult = new SearchResult();
		searchResult.setResult(items);
		searchResult.setTotal(totalHits.value);
		return searchResult;
	}

	private ReplayLogItem toReplayLogItem(Document document) {
		ReplayLogItem item = new ReplayLogItem();
		item.setPrimaryKey(document.get(ID));
		item.setBusinessKey(document.get(BUSINESS_KEY));
		item.setBusinessName(document.get(BUSINESS_NAME));
		item.setStatus(Integer.parseInt(document.get(STATUS)));
		try {
			item.setCreateTime(DateTools.stringToTime(document.get(REQUEST_TIME)));
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		List<TagObj> tags = new ArrayList<>();
		// Only stored fields come back here, and their names are compared with the preserved list
		// ignoring case. Because type is not preserved, it is returned as a tag too.
		document.getFields().forEach(field -> {
			boolean notPreserved = Arrays.stream(PRESERVED).noneMatch(p -> p.equalsIgnoreCase(field.name()));
			if (notPreserved)
				tags.add(new TagObj(field.name(), field.stringValue()));
		});
		item.setTags(tags);
		return item;
	}
}
