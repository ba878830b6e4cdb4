/*
 * Adapts a RabbitMQ broker to the PubSub interface: init dials the broker URI from metadata and
 * keeps one channel, which publish and subscribe then share. Each topic maps to an exchange of the
 * configured kind, fanout by default, that is declared once and remembered. Publishing sends the
 * payload to that exchange, and subscribing declares a queue, binds it to the exchange and
 * registers a consumer that wraps each delivery in a NewMessage for the handler. Failures travel
 * as Either values and become a PubSubError holding the root cause message, or null on success, so
 * init must run before publish or subscribe.
 */
package com.calnelor.tech.base.pubsub.contrib.rabbitmq;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.calnelor.tech.base.pubsub.PubSub;
import com.calnelor.tech.base.pubsub.PubSubError;
import com.calnelor.tech.base.pubsub.dispatcher.PubSubDispatcher;
import com.calnelor.tech.base.pubsub.domain.NewMessage;
import com.calnelor.tech.base.pubsub.domain.PublishRequest;
import com.calnelor.tech.base.pubsub.domain.SubscribeRequest;
import com.calnelor.tech.metadata.spec.Metadata;

import io.vavr.control.Either;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RabbitmqPubSub implements PubSub {

    private Logger logger = LoggerFactory.getLogger(RabbitmqPubSub.class);

    private String name;
    private Metadata metadata;

    private PubSubDispatcher pubSubDispatcher;


    /**
     * Keys looked up in the component metadata; HOST holds the broker URI given to
     * ConnectionFactory.setUri, and CONSUMER_ID prefixes subscriber queue names.
     */
    private static final String HOST = "host";
    private static final String CONSUMER_ID = "consumerID";

    /**
     * Set the durable and auto-delete flags of subscriber queues, defaulting to false and true.
     */
    private static final String DURABLE = "durable";
    private static final String DELETED_WHEN_UNUSED =  "deletedWhenUnused";

    private static final String AUTO_ACK =  "autoAck";

    private static final String DELIVERY_MODE =  "deliveryMode";

    private static final String REQUEUE_IN_FAILURE = "requeueInFailure";

    private static final String PREFETCH_COUNT = "prefetchCount";

    private static final String RECONNECT_WAIT = "reconnectWait";

    private static final String CONCURRENCY_MODE = "concurrencyMode";

    private static final String BACKOFF_POLICY = "backOffPolicy";
    private static final String BACKOFF_DURATION = "backOffDuration";
    private static final String BACKOFF_INITIAL_INTERVAL = "backOffInitialInterval";
    private static final String BACKOFF_MAX_INTERVAL = "backOffMaxInterval";
    private static final String BACKOFF_MAX_RETRIES = "backOffMaxRetries";
    private static final String BACKOFF_RANDOMIZATION_FACTOR = "backOffRandomizationFactor";
    private static final String BACKOFF_MULTIPLIER = "backOffMultiplier";
    private static final String BACKOFF_MAX_ELAPSED_TIME = "backOffMaxElapsedTime";


    private static final String ENABLE_DEAD_LETTER = "enableDeadLetter";
    private static final String MAX_LEN = "maxLen";
    private static final String MAX_LEN_BYTES = "maxLenBytes";

    /**
     * Chooses the exchange type for both publish and subscribe; "fanout" when absent.
     */
    private static final String EXCHANGE_KIND = "exchangeKind";

    /**
     * Request metadata key for the routing key; on subscribe it may list several keys separated by
     * commas.
     */
    private static final String reqMetadataRoutingKey = "routingKey";

    private Connection conn = null;

    /**
     * Set only by init when dial succeeds; otherwise stays null, which publish and
     * ensureSubscription check before use.
     */
    private Channel channel = null;

    /**
     * Exchange names already declared on the channel; a plain HashMap, touched only inside the
     * synchronized ensureExchangeDeclared.
     */
    private Map<String, Boolean> declaredExchange = new HashMap<>();

    private final static String errorChannelNotInitialized = "channel not initialized";

    private Map<String, String> consumerRegistry = new ConcurrentHashMap<>();

    private final static String defaultDeadLetterExchangeFormat = "dlx-%s";

    private final static String defaultDeadLetterQueueFormat = "dlq-%s";

    private int connectionCount = 0;

    @Override
    public PubSubError publish(PublishRequest req) {
        // Unlike subscribe, a missing channel here throws instead of returning a PubSubError.
        if (this.channel == null) {
            throw new RuntimeException(errorChannelNotInitialized);
        }
        var published = publishSync(req);
        return published.isLeft() ? new PubSubError(ExceptionUtils.getRootCauseMessage(published.getLeft())) : null;
    }

    /**
     * Synchronized so publishes on the one shared channel run one at a time.
     */
    private synchronized Either<Throwable, String> publishSync(PublishRequest req) {
        var topic = req.getTopic();
        // Declaring on publish gives the message a target even when no subscriber has declared the
        // exchange yet.
        var exchange = this.ensureExchangeDeclared(
                topic,
                this.metadata.getString(EXCHANGE_KIND, "fanout"));

        if (exchange.isRight()) {
            // Without a routing key in the request the empty key is used, which a fanout exchange
            // ignores anyway.
            var routingKey = "";
            var reqRoutingKey = Optional.ofNullable(req.getMetadata())
                    .flatMap(requestMetadata -> Optional.ofNullable(requestMetadata.get(reqMetadataRoutingKey)));
            if (reqRoutingKey.isPresent()) {
                routingKey = reqRoutingKey.get();
            }

            try {
                this.channel.basicPublish(
                        topic, //exchange
                        routingKey,
                        true,
                        buildProperties(req),
                        req.getData());

                return Either.right("ok");
            } catch (Throwable throwable) {
                return Either.left(throwable);
            }
        } else {
            return exchange;
        }
    }

    /**
     * Every message is marked as CloudEvents JSON whatever the request holds; subscribers copy
     * this content type into NewMessage.
     */
    private AMQP.BasicProperties buildProperties(PublishRequest publishRequest){
        return new AMQP.BasicProperties().builder()
            .contentType("application/cloudevents+json")
            .build();
    }

    /**
     * Declares a durable, non-auto-delete, non-internal exchange. The name is recorded only after
     * success, so a failed declare is retried on the next call; only IOException is caught.
     * Example: the first publish to "orders" declares it, and later calls skip the broker round
     * trip.
     */
    private synchronized Either<Throwable, String> ensureExchangeDeclared(String exchangeName, String exchangeType) {

        if (!Optional.ofNullable(this.declaredExchange.get(exchangeName)).orElse(false)) {
            try {
                this.channel.exchangeDeclare(
                        exchangeName,
                        exchangeType,
                        true,
                        false,
                        false,
                        Collections.emptyMap()
                );

                this.declaredExchange.put(exchangeName, true);
            } catch (IOException e) {
                return Either.left(e);
            }
        }

        return Either.right("ok");
    }


    @Override
    public String[] features() {
        return null;
    }

    @Override
    public PubSubError subscribe(SubscribeRequest req, Consumer<NewMessage> handler) {
        // Without consumerID each call gets a fresh UUID and thus its own queue; with consumerID
        // "svc" and topic "orders" the queue is "svc-orders", shared by every subscriber using
        // that ID.
        var consumeId = this.metadata.getString(CONSUMER_ID, UUID.randomUUID().toString());
        var queueName = String.format("%s-%s", consumeId, req.getTopic());
        var consumed = subscribeForever(req, queueName, handler);
        return consumed.isLeft() ? new PubSubError(ExceptionUtils.getRootCauseMessage(consumed.getLeft())) : null;
    }

    /**
     * Returns once the consumer is registered; deliveries then arrive through handleDelivery on
     * the client's consumer threads.
     */
    private Either<Throwable, String> subscribeForever(SubscribeRequest req, String queueName, Consumer<NewMessage> handler) {
        var result = this.ensureSubscription(req, queueName);

        if (result.isRight()) {

            try {
                // The queue name doubles as the consumer tag. autoAck defaults to true, so the
                // broker drops a message once it is delivered; without it each message is
                // acknowledged once handled.
                boolean autoAck = this.metadata.getBool(AUTO_ACK, true);
                // Right carries the consumer tag; noLocal and exclusive are false, so other
                // consumers may read the same queue.
                return Either.right(this.channel.basicConsume(result.get(), autoAck, queueName, false, false,
                        Collections.emptyMap(), new DefaultConsumer(this.channel) {
                            @Override
                            public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                                var newMessage = new NewMessage();
                                // The subscribe request's metadata, not anything from the
                                // delivery, is attached to each message.
                                newMessage.setMetadata(req.getMetadata());
                                newMessage.setData(body);
                                newMessage.setSource(metadata.getString(HOST));
                                newMessage.setContentType(new String[]{properties.getContentType()});
                                // The topic reported to the handler is the queue name, e.g.
                                // "svc-orders", not the requested topic.
                                newMessage.setTopic(queueName);

                                // The ack follows the handler, so an exception from the handler
                                // skips it and the delivery stays unacknowledged.
                                Runnable handle = () -> {
                                    handler.accept(newMessage);
                                    if (!autoAck) {
                                        try {
                                            getChannel().basicAck(envelope.getDeliveryTag(), false);
                                        } catch (IOException e) {
                                            logger.error("ack on {} failed", queueName, e);
                                        }
                                    }
                                };
                                // "single" mode, the default, handles messages one by one on this
                                // consumer thread; any other mode handles them in parallel.
                                if ("single".equals(metadata.getString(CONCURRENCY_MODE, "single"))) {
                                    handle.run();
                                } else {
                                    // Runs on the common ForkJoinPool; handleDelivery returns at
                                    // once and messages may be handled out of order.
                                    CompletableFuture.runAsync(handle);
                                }
                            }
                        }));
            } catch (IOException e) {
                return Either.left(e);
            }
        }
        // Reached only when ensureSubscription returned a Left.
        return result;
    }

    /**
     * Synchronized on the instance, so queue setup does not interleave with publishes or exchange
     * declarations on the shared channel.
     */
    private synchronized Either<Throwable, String> ensureSubscription(SubscribeRequest req, String queueName) {
        if (this.channel == null) {
            return Either.left(new RuntimeException(errorChannelNotInitialized));
        }

        return this.prepareSubscription(req, queueName);
    }

    private Either<Throwable, String> prepareSubscription(SubscribeRequest req, String queueName) {
        var exchangeDeclared = this.ensureExchangeDeclared(req.getTopic(),
                this.metadata.getString(EXCHANGE_KIND, "fanout"));

        if (exchangeDeclared.isLeft()) {
            // map leaves a Left unchanged, so the declare error is passed back as is.
            return exchangeDeclared.map(x -> null);
        }

        try {
            // Queue is non-exclusive; with the defaults it is non-durable and deleted once its
            // last consumer goes.
            AMQP.Queue.DeclareOk declareOk =
                    this.channel.queueDeclare(queueName,
                            this.metadata.getBool(DURABLE, false),
                            false,
                            this.metadata.getBool(DELETED_WHEN_UNUSED, true),
                            Collections.emptyMap());

            var routingKey = "";
            var reqRoutingKey = Optional.ofNullable(req.getMetadata())
                    .flatMap(requestMetadata -> Optional.ofNullable(requestMetadata.get(reqMetadataRoutingKey)));
            if (reqRoutingKey.isPresent()) {
                routingKey = reqRoutingKey.get();
            }

            // Binds once per key; "a,b" gives two bindings, and an empty key splits to one empty
            // element, so one binding with "".
            for (String key : routingKey.split(",")) {
                this.channel.queueBind(declareOk.getQueue(), req.getTopic(),
                        key, Collections.emptyMap());
            }

            // Yields the queue name the broker reports, which basicConsume then reads from.
            return Either.right(declareOk.getQueue());
        } catch (Throwable ex) {
            // Any failure in declaring or binding, including partway through the bindings, becomes
            // a Left.
            return Either.left(ex);
        }
    }


    @Override
    public String kind() {
        return "PubSub";
    }

    @Override
    public String name() {
        return this.name;
    }

    @Override
    public void name(String name) {
        this.name = name;
    }

    @Override
    public void init(Metadata metadata) {
        this.metadata = metadata;
        var channelOp = this.dial(metadata.getString(HOST));

        // When dialing fails the channel stays null and init returns normally; the cause is only
        // logged.
        channelOp.ifPresent(value -> this.channel = value);
    }

    private Optional<Channel> dial(String host) {
        Connection conn = null;
        try {

            var factory = new ConnectionFactory();

            // Automatic recovery lets the client reopen the connection and its channels after a
            // network failure.
            factory.setAutomaticRecoveryEnabled(true);

            factory.setUri(host);

            conn = factory.newConnection("");

            // openChannel returns an empty Optional when the client cannot allocate a channel.
            return conn.openChannel();

        } catch (Throwable ex) {
            logger.error("{}", ex);

            // Closes a connection opened before the failure; an error while closing is ignored and
            // dial still returns empty.
            if (conn != null) {
                try {
                    conn.close();
                } catch (IOException e) {

                }
            }

            return Optional.empty();
        }

    }

    @Override
    public Metadata currentMetadata() {
        return this.metadata;
    }
}
