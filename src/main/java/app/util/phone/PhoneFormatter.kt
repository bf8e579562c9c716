package app.util.phone

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Utility for phone numbers of the country picked at sign-in.
 */
object PhoneFormatter {
    private val phoneUtil = PhoneNumberUtil.getInstance()

    /**
     * Parses the phone number for the region matching the given code and
     * returns it in international (E.164) form.
     */
    fun formatPhoneNumber(code: String, phone: String): String {
        // Maps the code to a locale country, ignoring case. first() throws NoSuchElementException
        // when no available locale matches.
        val countryCode = Locale.getAvailableLocales()
            .filter { it.country.equals(code, ignoreCase = true) }
            .map { it.country }
            .first()
        // parse throws NumberParseException for input it cannot read. A number already in this
        // form parses to itself.
        val number = phoneUtil.parse(phone.trim(), countryCode)
        return phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
    }

    /**
     * True when the phone number parses as a valid number of the region matching the given code.
     */
    fun validatePhoneForCountryCode(code: String, phone: String): Boolean {
        val region = code.uppercase(Locale.ROOT)
        return try {
            phoneUtil.isValidNumberForRegion(phoneUtil.parse(phone.trim(), region), region)
        } catch (e: NumberParseException) {
            false
        }
    }
}
