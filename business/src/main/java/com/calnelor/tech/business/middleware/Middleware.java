package com.calnelor.tech.business.middleware;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.base.trait.Toggleable;

import java.util.function.Function;

/**
 * 中间件
 * 功能工具类封装成中间件，通过在流程中进行编织运行
 * @param <S>
 */
public interface Middleware<S, M> extends BaseComponent, Toggleable {

    /**
     * Kind label shared by all middleware; map must hand back the same type S it receives.
     */
    default String kind() {
        return "Middleware";
    }

    /**
     * 中间件流映射方法 两边处理对象一致
     * M 中间状态
     * @param m
     * @return
     */
    Function<S, S> map(M m);

    /**
     * 获取接入类型
     * @return
     */
    Class<S> getSourceType();
}
