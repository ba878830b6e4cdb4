package com.calnelor.tech.replay.configuration;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.fail;

import com.calnelor.tech.infrastructure.http.HttpComponent;
import com.calnelor.tech.replay.api.ReplayApi;
import com.calnelor.tech.replay.api.dto.EventSearch;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.ReplayLogItem;
import com.calnelor.tech.replay.api.dto.Response;
import com.calnelor.tech.replay.api.dto.SearchResult;
import com.calnelor.tech.replay.api.dto.TagObj;
import com.calnelor.tech.replay.client.impl.HttpRemoteReplayApi;
import com.calnelor.tech.replay.demo.DemoApi;
import com.calnelor.tech.replay.demo.DemoApplication;
import com.calnelor.tech.replay.endpoint.ReplayEndpoint;
import com.calnelor.tech.replay.report.Transport;
import com.calnelor.tech.replay.report.impl.remote.RemoteReplayApi;
import com.calnelor.tech.replay.storage.impl.BaseReplayService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

import reactor.core.publisher.Flux;

/**
 * The stand-in host with client and server switched on, on 8080: the address the node is
 * reached at by default (ReplayEndpoint, StaticServiceLocator, the client's reporter).
 */
@SpringBootTest(classes = DemoApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
        "server.port=8080",
        "spring.application.name=demo",
        "xplat.tech.replay.server.enabled=true",
        "xplat.tech.replay.server.index.root=target/replay-index-${random.uuid}"})
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReplayApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private HttpComponent httpComponent;

    @Autowired
    private ApplicationContext context;

    @Test
    @Order(1)
    void recordsAnnotatedRequestsAndFindsThem() throws Exception {
        // both switches on: the server's reporter is in use, the client's replayer serves retries
        assertThat(context.getBean("xplat-reporter")).isInstanceOf(BaseReplayService.class);
        assertThat(context.getBean(ReplayApi.class)).isInstanceOf(ReplayEndpoint.class);

        rest.postForObject("/demo/plain", Map.of("note", "not recorded"), Map.class);
        rest.postForObject("/demo/order", Map.of("item", "book"), Map.class);
        rest.postForObject("/demo/order", Map.of("item", "lamp"), Map.class);

        assertThat(await(search("order", null, 0, 1, 10), 2).getResult()).hasSize(2);
        assertThat(list(search(null, new TagObj("channel", "web"), 0, 1, 10)).getTotal()).isEqualTo(2);
        assertThat(list(search("order", null, 200, 1, 10)).getTotal()).isEqualTo(2);
        assertThat(list(search("order", null, 500, 1, 10)).getTotal()).isZero();
        SearchResult page = list(search("order", null, 0, 2, 1));
        assertThat(page.getTotal()).isEqualTo(2);
        assertThat(page.getResult()).hasSize(1);

        // the plain endpoint left no server event
        List<ReplayLogItem> serverEvents = list(search(null, null, 0, 1, 100)).getResult();
        assertThat(serverEvents).hasSize(2);
        ReplayLogEvent event = rest.getForObject("/replay/detail/" + serverEvents.get(0).getPrimaryKey(), ReplayLogEvent.class);
        assertThat(event.getRequestUri()).isEqualTo("/demo/order");
        assertThat(event.getRequestAppName()).isEqualTo("demo");
        assertThat(event.getCode()).isEqualTo(200);
        assertThat(event.getTags()).contains(new TagObj("channel", "web"));
        assertThat(event.getInlineRequestBody()).containsPattern("book|lamp");
        assertThat(event.getInlineResponseBody()).contains("\"status\":\"accepted\"").contains(event.getInlineRequestBody());
    }

    @Test
    @Order(2)
    void recordsOutgoingCallsOfTheHttpComponent() throws Exception {
        httpComponent.getClient().post().uri("http://localhost:8080/demo/plain")
                .header("businessKey", "webclient").contentType(MediaType.APPLICATION_JSON)
                .bodyValue("{\"via\":\"webclient\"}").retrieve().bodyToMono(String.class).block();
        Map<String, Object> answer = httpComponent.create("http://localhost:8080/", DemoApi.class)
                .plain("retrofit", Map.of("via", "retrofit"));
        assertThat(answer).containsEntry("echo", Map.of("via", "retrofit"));

        for (String key : List.of("webclient", "retrofit")) {
            EventSearch search = search(key, null, 0, 1, 10);
            search.setType(0);
            String id = await(search, 1).getResult().get(0).getPrimaryKey();
            ReplayLogEvent event = rest.getForObject("/replay/detail/" + id, ReplayLogEvent.class);
            assertThat(event.getType()).isZero();
            assertThat(event.getRequestUri()).isEqualTo("http://localhost:8080/demo/plain");
            assertThat(event.getInlineRequestBody()).isEqualTo("{\"via\":\"" + key + "\"}");
        }
    }

    @Test
    @Order(2)
    void recordsAWebClientBodyWrittenInSeveralBuffersWhole() throws Exception {
        httpComponent.getClient().post().uri("http://localhost:8080/demo/plain")
                .header("businessKey", "chunks").contentType(MediaType.APPLICATION_JSON)
                .body(Flux.just("{\"via\":", "\"chunks\"}"), String.class).retrieve().bodyToMono(String.class).block();
        EventSearch search = search("chunks", null, 0, 1, 10);
        search.setType(0);
        String id = await(search, 1).getResult().get(0).getPrimaryKey();
        assertThat(rest.getForObject("/replay/detail/" + id, ReplayLogEvent.class).getInlineRequestBody()).isEqualTo("{\"via\":\"chunks\"}");
    }

    @Test
    @Order(3)
    void retryReplaysTheRequestOnThisNode() throws Exception {
        ReplayLogEvent event = recordedOrder();
        Response response = rest.postForObject("/replay/retry", event, Response.class);
        assertThat(response.getCode()).isEqualTo(1);
        assertThat(response.getResult()).isEqualTo(event.getInlineResponseBody());

        event.setRequestUri("/demo/missing");
        Response failed = rest.postForObject("/replay/retry", event, Response.class);
        assertThat(failed.getCode()).isEqualTo(-1);
        assertThat(failed.getMessage()).contains("404");
    }

    @Test
    @Order(4)
    void retryOnAServerWithoutClientGoesToTheNode() throws Exception {
        ReplayLogEvent event = recordedOrder();
        try (ConfigurableApplicationContext server = new SpringApplicationBuilder(DemoApplication.class).run(
                "--server.port=0",
                "--xplat.tech.replay.client.enabled=false",
                "--xplat.tech.replay.server.enabled=true",
                "--xplat.tech.replay.server.index.root=target/replay-index-${random.uuid}")) {
            assertThat(server.getBean(ReplayApi.class)).isInstanceOf(HttpRemoteReplayApi.class);
            assertThat(server.getBeansOfType(Transport.class)).isEmpty();

            String url = "http://localhost:" + server.getEnvironment().getProperty("local.server.port");
            Response response = new RemoteReplayApi(url, httpComponent).replay(event);
            assertThat(response.getCode()).isEqualTo(1);
            assertThat(response.getResult()).isEqualTo(event.getInlineResponseBody());
        }
    }

    private ReplayLogEvent recordedOrder() throws Exception {
        String id = await(search("order", null, 0, 1, 10), 2).getResult().get(0).getPrimaryKey();
        return rest.getForObject("/replay/detail/" + id, ReplayLogEvent.class);
    }

    private EventSearch search(String businessKey, TagObj tag, int status, int pageNo, int pageSize) {
        EventSearch search = new EventSearch();
        search.setBusinessKey(businessKey);
        search.setTags(tag == null ? null : List.of(tag));
        search.setStatus(status);
        search.setType(1);
        search.setPageNo(pageNo);
        search.setPageSize(pageSize);
        return search;
    }

    private SearchResult list(EventSearch search) {
        ResponseEntity<SearchResult> answer = rest.postForEntity("/replay/history/list", search, SearchResult.class);
        assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.OK);
        return answer.getBody();
    }

    /** Reports are indexed asynchronously: polls until at least the expected number is there. */
    private SearchResult await(EventSearch search, long total) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            SearchResult result = list(search);
            if (result.getTotal() >= total) {
                return result;
            }
            Thread.sleep(100);
        }
        return fail("no %d events for %s", total, search);
    }
}
