package com.calnelor.tech.replay.api;

import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 *
 * replay.
 */
public interface ReplayClientApi {
    /**
     * 执行重放.
     *
     * @param host 请求地址
     * @param replayLogEvent 需要重放的消息
     * @return 是否重放成功
     */
    @POST
    Response replay(@Url String host, @Body ReplayLogEvent replayLogEvent);
}
