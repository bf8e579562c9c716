/*
 * Checks two UI helpers under Robolectric: LocaleHelper.updateLocale, which switches a context's
 * resources and the default locale to a language and its layout direction, and the Event wrapper
 * with EventObserver, whose content reaches one observer once.
 */
package app.common.ui

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import org.robolectric.RuntimeEnvironment
import com.atlobha.atlobha.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonUiTest {

    /**
     * Kept so that the change to the default locale, which updateLocale makes, is undone after
     * each test.
     */
    private val startLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(startLocale)

    @Test
    fun localeSwitchTurnsContextAndItsResourcesToTheLanguageAndDirection() {
        // As AppBootstrap.attachBaseContext and onConfigurationChanged use it.
        val base = RuntimeEnvironment.getApplication()
        val arabic = LocaleHelper.updateLocale(base, "ar")
        // Both the returned context and the base it came from now read Arabic and right-to-left.
        for (context in listOf(arabic, base)) {
            assertEquals("ar", context.resources.configuration.locales[0].language)
            assertEquals(View.LAYOUT_DIRECTION_RTL, context.resources.configuration.layoutDirection)
        }
        // hc_ltr follows the resource configuration: false for Arabic, true for English.
        assertFalse(arabic.resources.getBoolean(R.bool.hc_ltr))
        assertEquals("ar", Locale.getDefault().language)

        val english = LocaleHelper.updateLocale(base, "en")
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.resources.configuration.layoutDirection)
        assertTrue(english.resources.getBoolean(R.bool.hc_ltr))
    }

    @Test
    fun eventIsHandledByOneObserverOnceEvenAfterReobserving() {
        val navigate = MutableLiveData<Event<String>>()
        val handled = mutableListOf<String>()
        navigate.observeForever(EventObserver { handled += it })
        // Of two observers of the same event only the first runs, and one that subscribes later to
        // the held value gets nothing, though the content stays readable.
        navigate.observeForever(EventObserver { handled += "second:$it" })
        navigate.value = Event("home")
        // A screen re-created after a rotation observes again and gets the last value.
        navigate.observeForever(EventObserver { handled += "again:$it" })
        assertEquals(listOf("home"), handled)
        assertEquals("home", navigate.value!!.content)

        // A new Event is handled again, by the first observer only.
        navigate.value = Event("login")
        assertEquals(listOf("home", "login"), handled)
    }
}
