package com.calnelor.tech.base.binding;

import com.calnelor.tech.base.binding.dispatcher.BindingDispatcher;
import com.calnelor.tech.metadata.spec.Metadata;

import io.vavr.control.Either;

import java.util.function.Function;

/**
 * A binding that receives messages from outside and hands each to the handler given to read.
 */
public interface InputBinding extends Binding {

    default Metadata getMetadata() {
        return currentMetadata();
    }

    /**
     * Starts reading; Right when reading started, Left with the reason otherwise.
     */
    Either<String, String> read(Function<InputBindingResponse, Either<String, AppResponse>> handler);

    BindingDispatcher getDispatcher();
}
