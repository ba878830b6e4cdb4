package com.calnelor.tech.replay.api;

import com.calnelor.tech.replay.api.dto.EventSearch;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.Response;
import com.calnelor.tech.replay.api.dto.SearchResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** 重放服务端相关api. */
public interface ReplayServerApi extends ReportApi {

    /**
     * 查询历史命令.
     *
     * @param eventSearch EventSearch
     * @return SearchResult
     */
    @POST("/replay/history/list")
    SearchResult listHistory(@Body EventSearch eventSearch);


    /**
     * 查询重放消息详情.
     *
     * @param replayId 重放消息的id
     * @return 重放消息详情
     */
    @GET("/replay/detail/{replayId}")
    ReplayLogEvent detail(@Path("replayId") String replayId);


    /**
     * 重新执行.
     *
     * @param logEvent 需要执行重放的消息
     * @return 是否执行成功
     */
    @POST("/replay/retry")
    Response replay(@Body ReplayLogEvent logEvent);

}
