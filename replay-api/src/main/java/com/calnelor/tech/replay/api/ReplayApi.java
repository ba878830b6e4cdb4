package com.calnelor.tech.replay.api;

import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.Response;

/**
 *
 * replay.
 */
public interface ReplayApi {

    /**
     * 执行重放.
     *
     * @param replayLogEvent 需要重放的消息
     * @return 是否重放成功
     */
    Response replay(ReplayLogEvent replayLogEvent);
}
