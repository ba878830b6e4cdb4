/*
 * Defines the placeOrder process flow as two steps, a validator and then a converter, which the
 * DSL finds by their names. The order map passes the validator only if it has an item, and the
 * converter then builds the receipt text from quantity and item.
 */
package com.calnelor.example;

import com.calnelor.tech.business.converter.ConverterSupport;
import com.calnelor.tech.business.processflow.ProcessFlowSupport;
import com.calnelor.tech.business.processflow.dsl.ProcessDSL;
import com.calnelor.tech.business.validator.ValidatorSupport;
import com.calnelor.tech.business.validator.XValidation;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Process flow "placeOrder": validate the order map, then turn it into a receipt text.
 */
@Component
public class OrderFlow extends ProcessFlowSupport<Map<String, Object>, String> {

    @Override
    public String name() {
        return "placeOrder";
    }

    @Override
    public ProcessDSL define() {
        // Step names must equal the name() of the nested components below; validation comes first,
        // so an order without item fails before any conversion.
        return ProcessDSL.create().validate("orderValidator").map("orderToReceipt").build();
    }

    @Component
    public static class OrderValidator extends ValidatorSupport<String, Map> {
        @Override
        public String name() {
            return "orderValidator";
        }

        @Override
        public Class<Map> validClass() {
            return Map.class;
        }

        @Override
        public boolean checkNull() {
            // Asks the framework to check the target for null as well.
            return true;
        }

        @Override
        public XValidation<String> val(Map target) {
            // Only the presence of item is checked; quantity may be missing.
            return target.get("item") == null ? XValidation.invalid("item is required") : XValidation.valid();
        }
    }

    @Component
    public static class OrderToReceipt extends ConverterSupport<Map, String> {
        @Override
        public String name() {
            return "orderToReceipt";
        }

        @Override
        public Class getInputType() {
            return Map.class;
        }

        @Override
        public Class getOutputType() {
            return String.class;
        }

        @Override
        public String convert(Map order) {
            // Missing keys print as null: {item: book} alone gives "receipt: null x book", and
            // with quantity 2 it gives "receipt: 2 x book".
            return "receipt: " + order.get("quantity") + " x " + order.get("item");
        }

        @Override
        public boolean isImplicitly() {
            // Returned as false, so this converter is not applied implicitly.
            return false;
        }
    }
}
