package com.calnelor.tech.replay.demo;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * A Retrofit service of the host, made by its HttpComponent.
 */
public interface DemoApi {

    @POST("/demo/plain")
    Map<String, Object> plain(@Header("businessKey") String businessKey, @Body Map<String, Object> body);
}
