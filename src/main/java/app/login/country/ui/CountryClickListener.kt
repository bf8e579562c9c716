/*
 * Implemented by whatever should hear which country row was tapped.
 */
package app.login.country.ui

import app.auth.model.CountryCodeList

interface CountryClickListener {
    fun onCountryClicked(country: CountryCodeList)
}
