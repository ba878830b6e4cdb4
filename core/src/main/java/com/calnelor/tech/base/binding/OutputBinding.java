package com.calnelor.tech.base.binding;

import io.vavr.control.Either;

/**
 * A binding that sends requests out; operations lists what invoke accepts.
 */
public interface OutputBinding extends Binding {

    Either<BindingError, OutputBindingResponse> invoke(InvokeRequest invokeRequest);

    String[] operations();
}
