package com.calnelor.tech.base.binding.dispatcher;

import com.calnelor.tech.base.binding.AppResponse;
import com.calnelor.tech.base.binding.InputBindingResponse;

import io.vavr.control.Either;

import java.util.function.Function;

/**
 * Hands a message an input binding received to the application and returns its answer (Left with
 * the reason when that failed); it is the handler given to InputBinding.read.
 */
public interface BindingDispatcher extends Function<InputBindingResponse, Either<String, AppResponse>> {
}
