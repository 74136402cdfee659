/*
 * Pins the pure phone helpers: normalizing to digits with a 55 prefix, matching number variants,
 * and display formatting.
 */
package br.com.dallazo.app.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PhoneNumbersTest {

    @Test
    fun normalizeAddsTheCountryCodeToLocalNumbers() {
        assertEquals("5511987654321", PhoneNumbers.normalizeBr("(11) 98765-4321"))
        assertEquals("551133334444", PhoneNumbers.normalizeBr("11 3333-4444"))
        assertEquals("5511987654321", PhoneNumbers.normalizeBr("+55 11 98765-4321"))
        // An 11-digit number is read as DDD plus subscriber, so a leading 55 here counts as a DDD
        // and gets another 55. A leading 0, or too few digits, leaves the digits as they are.
        assertEquals("5555987654321", PhoneNumbers.normalizeBr("55987654321"))
        assertEquals("011987654321", PhoneNumbers.normalizeBr("011987654321"))
        assertEquals("98765", PhoneNumbers.normalizeBr("98765"))
    }

    @Test
    fun matchesCrossesCountryCodeAndLeadingZero() {
        assertTrue(PhoneNumbers.matches("+55 (11) 98765-4321", "011 98765-4321"))
        assertTrue(PhoneNumbers.matches("11987654321", "5511987654321"))
        assertFalse(PhoneNumbers.matches("11987654321", "21987654321"))
        // Identical numbers still fail to match when they are too short, and empty input never
        // matches.
        assertFalse(PhoneNumbers.matches("1234567", "1234567"))
        assertFalse(PhoneNumbers.matches("", "abc"))
    }

    @Test
    fun formatShowsDddWithoutTheCountryCode() {
        assertEquals("(11) 98765-4321", PhoneNumbers.formatBr("5511987654321"))
        assertEquals("(11) 3333-4444", PhoneNumbers.formatBr("1133334444"))
        assertEquals("+1 555 0100", PhoneNumbers.formatBr("+1 555 0100"))
    }
}
