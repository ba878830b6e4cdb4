/*
 * Connects an input binding to a message client: init builds a client factory from user, host and
 * port metadata, and read registers a listener that passes incoming messages to a caller-supplied
 * handler. read turns the router metadata into a request-name-to-route map, sizes the listener's
 * thread pool from the consumer count and sets the auto-ack flag. Each message is handled on that
 * pool: its request name picks a route, its header becomes string metadata, and its payload text
 * becomes UTF-8 bytes. The handler's result is then sent back as a success or failure receipt.
 * init must run before read, since read uses the metadata and factory it stores.
 */
package com.calnelor.tech.base.binding.contrib.janus;

import com.calnelor.apollo.client.netty.IMessageListener;
import com.calnelor.apollo.client.netty.MCFactory;
import com.calnelor.apollo.client.utils.SealedMessageBuilder;
import com.calnelor.apollo.msg.SealedMessage;
import com.calnelor.tech.base.binding.AppResponse;
import com.calnelor.tech.base.binding.InputBinding;
import com.calnelor.tech.base.binding.InputBindingResponse;
import com.calnelor.tech.base.binding.RouteableInputBindingResponse;
import com.calnelor.tech.base.binding.dispatcher.BindingDispatcher;
import com.calnelor.tech.metadata.spec.Metadata;

import io.vavr.control.Either;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JanusInputBinding implements InputBinding {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    private Metadata metadata;
    private MCFactory mcFactory;

    public static final String CLIENT_USER = "clientUser";
    public static final String HOST = "host";
    public static final String PORT = "port";
    public static final String ROUTER = "router";

    public static final String CONSUMER = "consumer";



    @Resource
    private BindingDispatcher bindingDispatcher;

    private String name;

    @Override
    public String name() {
        return name;
    }

    @Override
    public void name(String name) {
        this.name = name;
    }

    @Override
    public void init(Metadata metadata) {
        this.metadata = metadata;
        try{
            // Any failure while reading the three settings or creating the factory is rethrown
            // unchecked, so a bad host or port stops initialization instead of leaving mcFactory
            // null.
            this.mcFactory = MCFactory.getInstance(
                    metadata.getString(CLIENT_USER),
                    metadata.getString(HOST),
                    metadata.getInt(PORT));
        } catch (Exception e) {
            String className = this.getClass().getName();
            // Index 0 of the trace is getStackTrace itself, so index 1 names this method; it is
            // joined to the class name with no separator.
            String method = Thread.currentThread().getStackTrace()[1].getMethodName();
            throw new RuntimeException(className + method + ",bean初始化失败,", e);
        }
        }

    @Override
    public Metadata currentMetadata() {
        return metadata;
    }

    @Override
    public Metadata getMetadata() {
        return metadata;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Either<String,String> read(Function<InputBindingResponse, Either<String,AppResponse>> handler) {
        Map<String,Object> router = metadata.getMap(ROUTER);
        Map<String, String> mapping = new HashMap<String, String>();
        // Null route values are dropped and the rest are stringified, so a numeric route still
        // works as text; for example router {orderCreate: 5, x: null} gives mapping {orderCreate:
        // "5"}.
        router.entrySet().forEach(entry -> {
            if (entry.getValue()!= null){
                mapping.put(entry.getKey(), entry.getValue().toString());
            }
        });
        // The consumer count becomes the pool size, defaulting to 1; a value of zero or less makes
        // the fixed thread pool constructor throw IllegalArgumentException.
        Integer consumer = metadata.getInt(CONSUMER, 1);
        boolean autoAck = metadata.getBool("autoAck", false);
        // Each call to read builds a new listener with its own pool and registers it on the same
        // factory.
        JanusListener janusListener = new JanusListener(mcFactory, mapping, handler,consumer);
        mcFactory.registerListener(janusListener);
        mcFactory.setAutoAck(autoAck);
        // Registration problems surface as exceptions, so the Either returned here is right in
        // every case that returns normally.
        return Either.right("ok");
    }

    @Override
    public BindingDispatcher getDispatcher() {
        return bindingDispatcher;
    }

    public static class JanusListener implements IMessageListener {
        private final Logger logger = LoggerFactory.getLogger(this.getClass());

        private Map<String, String> mapping;

        private Function<InputBindingResponse, Either<String,AppResponse>> handler;

        private ExecutorService service;
        private MCFactory mcFactory;
        private String REQUEST_NAME="request_name";
        private String MSG_ID = "msg_id";
        private String PAYLOAD_ID="payload_id";
        private String USER_ID="user_id";
        private String TYPE="type";
        private String CREATE_TIME = "create_time";

        public JanusListener(MCFactory mcFactory, Map<String, String> destinationMapping, Function<InputBindingResponse, Either<String,AppResponse>> handler, Integer consumer) {
            this.mcFactory = mcFactory;
            this.mapping = destinationMapping;
            this.handler = handler;
            this.service = Executors.newFixedThreadPool(consumer);
        }

        /**
         * Extra header entries are added last, so an extra key such as "type" overrides the fixed
         * field of the same name.
         */
        private Map<String, String> fromHeader( SealedMessage.Header header) {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put(REQUEST_NAME,header.getRequestName());
            headerMap.put(MSG_ID, header.getMsgId());
            headerMap.put(PAYLOAD_ID, header.getPayLoadId());
            headerMap.put(TYPE, header.getType());
            headerMap.put(USER_ID, header.getUserId());
            headerMap.put(CREATE_TIME, header.getCreateTime());
            headerMap.putAll(header.getOthers());
            return headerMap;
        }

        private SealedMessage buildAck(SealedMessage sealedMessage, AppResponse appResponse) {
            // Response bytes are decoded with the platform default charset, and null data gives an
            // empty receipt text.
            byte[] data = appResponse.getData();
            String message = "";
            if (data != null) {
                message = new String(data);
            }
            return SealedMessageBuilder.buildReceiptMessage(sealedMessage, true, message);
        }

        private SealedMessage buildAbnormalAck(SealedMessage sealedMessage, AppResponse appResponse) {
            byte[] data = appResponse.getData();
            String message = "";
            if (data != null) {
                message = new String(data);
            }
            return SealedMessageBuilder.buildReceiptMessage(sealedMessage, false, message);
        }


        /**
         * getMessage can be null for exceptions created without a message, and that null is passed
         * on as the receipt text.
         */
        private SealedMessage buildAbnormalAck(SealedMessage sealedMessage, Throwable throwable) {
            return SealedMessageBuilder.buildReceiptMessage(sealedMessage, false, throwable.getMessage());
        }

        private SealedMessage buildAbnormalAck(SealedMessage sealedMessage, String message) {
            return SealedMessageBuilder.buildReceiptMessage(sealedMessage, false, message);
        }

        //sealedMessage 秘文包
        @Override
        public boolean onMessage(SealedMessage sealedMessage) {
            // Processing happens asynchronously, so true is returned as soon as the task is
            // queued; the real outcome reaches the sender only through the receipt sent later.
            service.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        String destination = sealedMessage.getHeader().getRequestName();
                        String route = mapping.get(destination);
                        // A request name with no mapping, or with an empty route, is only logged
                        // and gets no receipt at all.
                        if (StringUtils.isNotEmpty(route)) {
                            RouteableInputBindingResponse response = new RouteableInputBindingResponse();
                            response.setRoute(route);
                            response.setMetadata(fromHeader(sealedMessage.getHeader()));
                            Object payload = sealedMessage.getPayload().getObj();
                            // A null payload leaves the response data unset, so the handler sees
                            // no bytes rather than an empty array.
                            if (payload != null) {
                                response.setData(payload.toString().getBytes(StandardCharsets.UTF_8));
                            }
                            Either<String, AppResponse> result = handler.apply(response);
                            // A left result becomes a failure receipt carrying the left string; a
                            // right result becomes a success receipt built from the application
                            // response data.
                            if ( result.isLeft()){
                                mcFactory.sendMessage(buildAbnormalAck(sealedMessage, result.getLeft()));
                            } else {
                                mcFactory.sendMessage(buildAck(sealedMessage, result.get()));
                            }
                        } else {
                            logger.warn("GOT UNRELATED MESSAGE");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();

                        try {
                            mcFactory.sendMessage(buildAbnormalAck(sealedMessage, e));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                }
            });
            return true;
        }
    }
}
