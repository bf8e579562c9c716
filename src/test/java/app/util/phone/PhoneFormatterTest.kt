/*
 * Checks that formatPhoneNumber trims the number, drops its leading zero, adds +966 for "sa" in
 * either case, leaves its own output unchanged, and rejects unknown countries.
 */
package app.util.phone

import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneFormatterTest {

    @Test
    fun loginPhoneIsSentInInternationalFormAndARetryKeepsIt() {
        val formatted = PhoneFormatter.formatPhoneNumber("sa", " 0501234567 ")
        assertEquals("+966501234567", formatted)
        assertEquals(formatted, PhoneFormatter.formatPhoneNumber("SA", formatted))
    }

    @Test(expected = NoSuchElementException::class)
    fun unknownCountryCodeIsRejected() {
        PhoneFormatter.formatPhoneNumber("XX", "0501234567")
    }
}
