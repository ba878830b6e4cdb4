package com.calnelor.tech.replay.api;

import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 重放执行结果的反馈.
 */
public interface ReportApi {
    /**
     * 执行重放后的结果，需要回报到服务端记录.
     *
     * @param event 重放事件
     * @return 上报是否正常执行.
     */
    @POST("/replay/report")
    Response report(@Body ReplayLogEvent event);
}
