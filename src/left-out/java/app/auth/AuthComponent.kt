package app.auth

import android.content.Context
import g.a.a.a.x0.m.l1.a_2

/**
 * The context parameter is neither stored nor read by any member.
 */
class AuthComponent(context: Context) : AuthRegistry, x.d.c.d {
    override fun K(): x.d.c.a_2 {
        return a_2.Z()
    }
}
