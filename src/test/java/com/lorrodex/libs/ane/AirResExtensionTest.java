/*
 * Checks that the context AirResExtension creates for the empty type registers no functions.
 */
package com.lorrodex.libs.ane;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AirResExtensionTest extends AirTest {
    @Test
    public void contextRegistersNoFunctions() {
        assertTrue(context(new AirResExtension(), "").getFunctions().isEmpty());
    }
}
