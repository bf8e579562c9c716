package app.data.repository.local.settings

import android.content.SharedPreferences

/**
 * The advanced settings file of the chat library.
 */
class AdvancedSettingsRepository(val prefs: SharedPreferences)
