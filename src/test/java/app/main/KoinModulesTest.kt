/*
 * Checks every definition in the app's Koin and in the chat library's separate Koin, after
 * Robolectric has made the Application with the DeviceStart shadow. checkModules builds each
 * definition and fails on the first that cannot be made.
 */
package app.main

import app.auth.model.LoginResponse
import authentication.local.AuthenticationLocalDataSource
import com.synevik.library.core.SyneVik
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.koin.test.check.checkModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Koin's module check over what the Application starts: the app's modules (AppBootstrap and the
 *  Application's list) and the chat library's own Koin (SyneVik.initialize). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceStart::class])
class KoinModulesTest {

    /**
     * Leaves no global Koin behind for the next test's Application.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun everyDefinitionOfTheAppAndTheChatLibraryResolves() {
        // some screens' view models read the signed-in user when they are made
        val koin = KoinContextHandler.get()
        // Must come before checkModules, which makes every definition, including those that read
        // the saved user.
        koin.get<AuthenticationLocalDataSource>().saveUser(LoginResponse(1, "Sam", "sam", null, "+966501234567", null, "token", 0.0, null))
        koin.checkModules()
        // The chat library's Koin is its own application, so the global check above does not reach
        // it.
        SyneVik.koinApp.checkModules()
    }
}
