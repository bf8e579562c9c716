/*
 * Shared mutable list of Koin modules, kept in a singleton object.
 */
package app.di.modules

import java.util.ArrayList
import org.koin.core.module.Module

object ModuleRegistry {
    val modules = ArrayList<Module>()
}
