package app.main

import com.synevik.library.core.SyneVik
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.test.check.checkModules
import org.robolectric.RobolectricTestRunner

/** Koin's module check over what the Application starts: the app's modules (AppBootstrap and the
 *  Application's list) and the chat library's own Koin (SyneVik.initialize). */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun everyDefinitionOfTheAppAndTheChatLibraryResolves() {
        GlobalContext.get().koin.checkModules()
        SyneVik.koinApp.checkModules()
    }
}
