package app.di.modules

/**
 * Definition that always returns the given string.
 */
class NameProvider(private val value: String) : (x.d.c.n.a_2, x.d.c.k.a_2) -> String {
    /**
     * Both parameters are ignored; the stored string is returned unchanged.
     */
    override fun invoke(p1: x.d.c.n.a_2, p2: x.d.c.k.a_2): String = value
}
