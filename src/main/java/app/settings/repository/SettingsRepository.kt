/*
 * Repository contract exposing one setter for a Boolean settings flag.
 */
package app.settings.repository

import base.platform.Repository

interface SettingsRepository : Repository {
    fun setEnabled(it: Boolean)
}
