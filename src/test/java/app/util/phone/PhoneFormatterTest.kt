package app.util.phone

import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneFormatterTest {

    @Test
    fun loginPhoneGivesTheCallingCodeOfTheChosenCountry() {
        assertEquals("966", PhoneFormatter.formatPhoneNumber("sa", " 0501234567 "))
        assertEquals("971", PhoneFormatter.formatPhoneNumber("AE", "+971501234567"))
    }

    @Test(expected = NoSuchElementException::class)
    fun unknownCountryCodeIsRejected() {
        PhoneFormatter.formatPhoneNumber("XX", "0501234567")
    }
}
