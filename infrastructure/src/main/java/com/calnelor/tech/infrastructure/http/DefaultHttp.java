/*
 * Builds and holds two HTTP clients from metadata: a Reactor Netty-backed WebClient and a Retrofit
 * instance over OkHttp, both wrapping the same registered interceptors in registration order. init
 * stores the metadata and builds both clients, refresh rebuilds them from new metadata, and the
 * create methods turn service interfaces into Retrofit proxies backed by whichever Retrofit
 * instance was built last. Interceptors are copied into the clients only at build time, so
 * addInterceptor must run before init or refresh for an interceptor to take effect.
 */
package com.calnelor.tech.infrastructure.http;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.RegistryAware;
import com.calnelor.tech.base.trait.PreInitConsumer;
import com.calnelor.tech.infrastructure.http.okhttp.OkHttpInterceptorWrapper;
import com.calnelor.tech.infrastructure.http.retrofit.FallbackCallAdapterFactory;
import com.calnelor.tech.infrastructure.http.webclient.WebClientCallAdapterFactory;
import com.calnelor.tech.infrastructure.http.webclient.WebClientFilterWrapper;
import com.calnelor.tech.metadata.spec.Metadata;

import io.netty.channel.ChannelOption;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.handler.timeout.WriteTimeoutHandler;
import io.netty.resolver.DefaultAddressResolverGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.springframework.http.client.reactive.ReactorClientHttpConnector;
import org.springframework.web.reactive.function.client.ExchangeStrategies;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.netty.Connection;
import reactor.netty.http.client.HttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class DefaultHttp implements HttpComponent, RegistryAware {

  private WebClient webClient;

  private Retrofit retrofit;

  private Metadata metadata;

  /**
   * Shared source for both clients' interceptor chains; its order becomes the order of WebClient
   * filters and OkHttp interceptors.
   */
  private List<HttpInterceptor> interceptors = new ArrayList<>();

  private BaseComponentRegistry registry;

  private String name;

  /**
   * 50 * 1024 * 1024 = 52,428,800 bytes (50 MiB), used as the in-memory body limit when
   * http.max-in-memory-size is 0.
   */
  private int defaultSize = 50 * 1024 * 1024;

  @Override
  public String name() {
    return name;
  }

  @Override
  public void name(String name) {
    this.name = name;
  }

  @Override
  public void preInit(PreInitConsumer init) {
    init.accept(this);
  }

  @Override
  public void addInterceptor(HttpInterceptor httpInterceptor) {
    interceptors.add(httpInterceptor);
  }

  @Override
  public void setRegistry(BaseComponentRegistry baseComponentRegistry) {
    this.registry = baseComponentRegistry;
  }

  class HttpConfiguration{
    int connectTimeout;
    int readTimeout;
    int writeTimeout;
    int timeoutDuration;
    RateLimitConfiguration rateLimiter;
    CircuitBreakerConfiguration circuitBreaker;
  }

  class RateLimitConfiguration{
    int timeoutDuration;
    int limitRefreshPeriod;
    int limitForPeriod;
  }

  class CircuitBreakerConfiguration{
    int failureRateThreshold;
    int permittedNumberOfCallsInHalfOpenState;
  }

  class RetryConfiguration{

  }

  private void buildNewClient(Metadata metadata) {
    // Connect, read and write timeouts are in milliseconds and default to 10000 (10 s) when the
    // keys are absent.
    Integer connectTimeout = metadata.getInt("http.connectTimeout", 10000);
    Integer readTimeout = metadata.getInt("http.readTimeout", 10000);
    Integer writeTimeout = metadata.getInt("http.writeTimeout", 10000);
    Integer rateLimitTimeout = metadata.getInt("http.rateLimiter.timeoutDuration");
    Integer limitRefreshPeriod = metadata.getInt("http.rateLimiter.limitRefreshPeriod");
    Integer limitForPeriod = metadata.getInt("http.rateLimiter.limitForPeriod");
    Integer failureRateThreshold = metadata.getInt("http.circuitBreaker.failureRateThreshold");
    Integer permittedNumberOfCalls = metadata.getInt("http.circuitBreaker.permittedNumberOfCallsInHalfOpenState");
    Integer size = metadata.getInt("http.max-in-memory-size");
    // DefaultAddressResolverGroup resolves host names through the JVM's own resolver, and
    // compress(true) makes the client request and accept compressed responses.
    HttpClient httpClient = HttpClient.create()
        .resolver(DefaultAddressResolverGroup.INSTANCE)
        .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout)
        .compress(true).doOnConnected((Connection conn) -> {
      // Timeout handlers are added to each new connection, so every pooled connection enforces the
      // read and write limits in milliseconds.
      conn.addHandler(new ReadTimeoutHandler(readTimeout, TimeUnit.MILLISECONDS))
          .addHandler(new WriteTimeoutHandler(writeTimeout, TimeUnit.MILLISECONDS));
    });

    // Caps how many bytes a codec may buffer when decoding a body; a configured value of 0 selects
    // defaultSize, while e.g. 1048576 allows 1 MiB.
    ExchangeStrategies strategies = ExchangeStrategies
        .builder()
        .codecs(clientCodecConfigurer ->
            clientCodecConfigurer
                .defaultCodecs()
                .maxInMemorySize(size==0?defaultSize:size)
        )
        .build();
    WebClient.Builder webClientBuilder = WebClient.builder()
        .exchangeStrategies(strategies)
        .clientConnector(new ReactorClientHttpConnector(httpClient));

    // Filters run in the order added, which matches the interceptors list.
    interceptors.forEach(httpInterceptor -> {
      webClientBuilder.filter(new WebClientFilterWrapper(httpInterceptor));
    });

    // Replaces the field; callers holding the previous WebClient keep using the old instance.
    this.webClient = webClientBuilder.build();
    // The same interceptors, in the same order, for the OkHttp client behind the Retrofit services.
    OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
    interceptors.forEach(httpInterceptor -> {
      // Each wrapper gets its own new empty map as its global context.
      okHttpBuilder.addInterceptor(new OkHttpInterceptorWrapper(httpInterceptor, new HashMap<>()));
    });
    // The placeholder base URL applies to create(Class); the WebClient call adapter factory is
    // listed first, so Retrofit offers each return type to it before the fallback factory.
    retrofit = new Retrofit.Builder()
        .baseUrl("http://localhost:8080/")
        .client(okHttpBuilder.build())
        .addConverterFactory(JacksonConverterFactory.create())
        .addCallAdapterFactory(new WebClientCallAdapterFactory())
        .addCallAdapterFactory(FallbackCallAdapterFactory.create())
        .build();
  }

  @Override
  public void init(Metadata metadata) {
    this.metadata = metadata;
    // Metadata is stored before building, so currentMetadata is set even if the build throws.
    buildNewClient(metadata);
  }

  @Override
  public Metadata currentMetadata() {
    return this.metadata;
  }

  /**
   * Synchronized so concurrent refreshes do not interleave their builds; interceptors added since
   * init are included.
   */
  public synchronized void refresh(Metadata metadata) {
    buildNewClient(metadata);
  }

  @Override
  public <T> T create(Class<T> service) {
    // Relative endpoint paths resolve against the base URL set in buildNewClient.
    return retrofit.create(service);
  }

  @Override
  public <T> T create(String baseUrl, Class<T> service) {
    // newBuilder keeps the OkHttp client, converter and call adapters, changing only the base URL;
    // Retrofit rejects a base URL whose path does not end in '/'.
    return retrofit.newBuilder()
        .baseUrl(baseUrl)
        .build()
        .create(service);
  }

  @Override
  public WebClient getClient() {
    return webClient;
  }
}
