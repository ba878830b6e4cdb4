package com.calnelor.tech.base.pubsub.contrib.rabbitmq;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.pubsub.PubSub;
import com.calnelor.tech.base.pubsub.domain.NewMessage;
import com.calnelor.tech.base.pubsub.domain.PublishRequest;
import com.calnelor.tech.base.pubsub.domain.SubscribeRequest;
import com.calnelor.tech.base.pubsub.impl.DefaultPubSubClient;
import com.calnelor.tech.metadata.spec.Metadata;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Against the local RabbitMQ (amqp://guest:guest@localhost:5672, setting rabbitmq.uri).
 */
class RabbitmqPubSubTest {

    private static final String URI = System.getProperty("rabbitmq.uri", "amqp://guest:guest@localhost:5672");

    private static SubscribeRequest subscription(String topic, Map<String, String> metadata) {
        SubscribeRequest request = new SubscribeRequest();
        request.setTopic(topic);
        request.setMetadata(metadata);
        return request;
    }

    @Test
    void publishedDataReachesSubscribers() throws Exception {
        RabbitmqPubSub pubSub = new RabbitmqPubSub();
        pubSub.name("events");
        pubSub.init(new Metadata("- name: host\n  value: " + URI + "\n- name: consumerID\n  value: app\n"
                + "- name: exchangeKind\n  value: direct\n"));
        BaseComponentRegistry registry = mock(BaseComponentRegistry.class);
        when(registry.findByKind(PubSub.class)).thenReturn(List.of(pubSub));
        DefaultPubSubClient client = new DefaultPubSubClient(registry, new ObjectMapper());
        String plain = "orders-" + UUID.randomUUID();
        String keyed = "prices-" + UUID.randomUUID();
        BlockingQueue<NewMessage> plainMessages = new LinkedBlockingQueue<>();
        BlockingQueue<NewMessage> keyedMessages = new LinkedBlockingQueue<>();
        pubSub.subscribe(subscription(plain, null), plainMessages::add);
        pubSub.subscribe(subscription(keyed, Map.of("routingKey", "eu")), keyedMessages::add);

        client.publishEvent("events", plain, Map.of("id", 1), null);
        NewMessage message = plainMessages.poll(5, TimeUnit.SECONDS);
        assertEquals("{\"id\":1}", new String(message.getData(), StandardCharsets.UTF_8));
        assertEquals("app-" + plain, message.getTopic());

        client.publishEvent("events", keyed, "for us", Map.of("routingKey", "us"));
        client.publishEvent("events", keyed, "for eu", Map.of("routingKey", "eu"));
        assertEquals("for eu", new String(keyedMessages.poll(5, TimeUnit.SECONDS).getData(), StandardCharsets.UTF_8));
        assertNull(keyedMessages.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    void withoutAutoAckInParallelModeMessagesAreHandledAndAcknowledged() throws Exception {
        RabbitmqPubSub pubSub = new RabbitmqPubSub();
        pubSub.init(new Metadata("- name: host\n  value: " + URI + "\n- name: consumerID\n  value: acks\n"
                + "- name: autoAck\n  value: false\n- name: concurrencyMode\n  value: parallel\n"
                + "- name: deletedWhenUnused\n  value: false\n"));
        String topic = "acks-" + UUID.randomUUID();
        BlockingQueue<NewMessage> messages = new LinkedBlockingQueue<>();
        assertNull(pubSub.subscribe(subscription(topic, null), messages::add));
        PublishRequest request = new PublishRequest();
        request.setTopic(topic);
        request.setData("once".getBytes(StandardCharsets.UTF_8));
        assertNull(pubSub.publish(request));

        assertEquals("once", new String(messages.poll(5, TimeUnit.SECONDS).getData(), StandardCharsets.UTF_8));
        Thread.sleep(300);
        // an unacknowledged message goes back to the queue when its channel closes
        ((Channel) ReflectionTestUtils.getField(pubSub, "channel")).close();
        ConnectionFactory factory = new ConnectionFactory();
        factory.setUri(URI);
        try (Connection connection = factory.newConnection(); Channel channel = connection.createChannel()) {
            Thread.sleep(300);
            assertEquals(0, channel.queueDeclarePassive("acks-" + topic).getMessageCount());
            channel.queueDelete("acks-" + topic);
            channel.exchangeDelete(topic);
        }
    }

    @Test
    void failedPublishAndSubscribeReturnTheError() {
        String topic = "kinds-" + UUID.randomUUID();
        RabbitmqPubSub direct = new RabbitmqPubSub();
        direct.init(new Metadata("- name: host\n  value: " + URI + "\n- name: exchangeKind\n  value: direct\n"));
        RabbitmqPubSub fanout = new RabbitmqPubSub();
        fanout.name("fanout");
        fanout.init(new Metadata("- name: host\n  value: " + URI + "\n"));
        PublishRequest request = new PublishRequest();
        request.setTopic(topic);
        request.setData(new byte[0]);
        assertNull(direct.publish(request));
        BaseComponentRegistry registry = mock(BaseComponentRegistry.class);
        when(registry.findByKind(PubSub.class)).thenReturn(List.of(fanout));
        // the topic's exchange exists with another kind
        assertThrows(RuntimeException.class, () -> new DefaultPubSubClient(registry, new ObjectMapper()).publishEvent("fanout", topic, "x", null));

        RabbitmqPubSub offline = new RabbitmqPubSub();
        offline.init(new Metadata("- name: host\n  value: amqp://guest:guest@localhost:1\n"));
        assertEquals("RuntimeException: channel not initialized", offline.subscribe(subscription(topic, null), m -> { }).getMessage());
    }

    @Test
    void publishBeforeInitFails() {
        RuntimeException e = assertThrows(RuntimeException.class, () -> new RabbitmqPubSub().publish(new PublishRequest()));
        assertEquals("channel not initialized", e.getMessage());
    }
}
