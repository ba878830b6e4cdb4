/*
 * Checks that combine(...).agg() gathers the errors of invalid parts, adds none for valid parts,
 * and stays valid for no parts, only valid parts or a null list.
 */
package com.calnelor.tech.business.validator;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class XValidationTest {

    @Test
    void combineAggregatesErrorsLaterFirst() {
        XValidation<String> agg = XValidation.combine(XValidation.invalid("a"), XValidation.<String>valid(),
                XValidation.invalid(List.of("b", "c"))).agg();
        assertTrue(agg.isInvalid());
        // invalid("a") comes first and invalid([b, c]) third, yet the result is [b, c, a], so
        // later parts' errors come first.
        assertEquals(List.of("b", "c", "a"), agg.getErrors());
        assertEquals("Invalid([b, c, a])", agg.toString());

        assertTrue(XValidation.<String>combine(XValidation.valid(), XValidation.validList()).agg().isValid());
        assertTrue(XValidation.<String>combine().agg().isValid());
        assertTrue(XValidation.combine((List<XValidation>) null).agg().isValid());
    }
}
