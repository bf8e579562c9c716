/*
 * Starts the splash screen with the installed version forced below the one the remote config
 * names, then checks that it stops on a blocking update dialog. The dialog must offer the store
 * button, must not be cancelable, and the splash must neither start another screen nor finish.
 */
package com.zenronix.zenronix.splash.view

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.main.DeviceStart
import app.main.idleMainLooper
import com.atlobha.atlobha.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The splash's update check against the remote config stand-in (assets/remote_config.properties names
 *  version 1): an installed version below it is held at the splash with the store button only. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceStart::class])
class SplashUpdateCheckTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun anOlderInstalledVersionIsAskedToUpdateAndGoesNowhereElse() {
        val app = RuntimeEnvironment.getApplication()
        // Setting the package's version code to 0 puts it below the configured version before the
        // activity starts.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling lets the update check finish and show its dialog.
        idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.go_to_store), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertFalse(shadowOf(dialog).isCancelable)
        // No next activity means the splash stayed put instead of moving on.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }
}
