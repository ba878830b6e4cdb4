package com.calnelor.tech.business.converter;

import com.calnelor.tech.base.BaseComponent;

/**
 * 转换处理
 * @param <S>
 * @param <R>
 */
public interface Converter<S, R> extends BaseComponent {


    /**
     * Kind label shared by all converters unless an implementation overrides it.
     */
    default String kind() {
        return "Converter";
    }

    /**
     * 是否支持输入输出
     * @param inputType
     * @param outputType
     * @return
     */
    boolean support(Class inputType, Class outputType);


    /**
     * 转换操作
     * @param s
     * @return
     */
    R convert(S s);

    boolean isImplicitly();

}
