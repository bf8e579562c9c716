package app.viewmodel

import android.content.BroadcastReceiver

/**
 * Base of the receivers that the chat screens register for the library's broadcasts.
 */
abstract class AppBroadcastReceiver : BroadcastReceiver()
