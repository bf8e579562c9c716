/*
 * Creates a SubCategoryViewModel by reflection: ViewHelper yields the class, a constructor is
 * taken from it, its arguments are resolved from the scope and the constructor is called with
 * them. At exactly DEBUG level the class is logged first and both later steps are timed, using the
 * SettingsArgs and SettingsInstance wrappers. At any other level the same calls run untimed. If no
 * constructor is found, IllegalStateException is thrown before any argument is resolved.
 */
package app.di.modules

import app.view.ViewHelper
import com.zenronix.zenronix.subcategory.view.SubCategoryViewModel
import java.lang.reflect.Constructor
import kotlin.reflect.KClass
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.time.measureDurationForResult
import org.koin.experimental.builder.createInstance
import org.koin.experimental.builder.getArguments

// Builds the view model through its constructor, timing each step when the logger is at DEBUG
object SubCategoryFactory : Function2<Scope, DefinitionParameters, SubCategoryViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubCategoryViewModel {
        val logger: Logger = scope._koin._logger
        val debugLevel: Level = Level.DEBUG
        val kClass: KClass<SubCategoryViewModel> = ViewHelper.createCheckedInstance(scope, "\$this\$factory", parameters, "it", SubCategoryViewModel::class.java) as KClass<SubCategoryViewModel>
        // The level is compared by equality, so any level other than DEBUG skips this log line.
        if (logger.level == debugLevel) {
            val stringBuilder: StringBuilder = ViewHelper.newBuilderFromString("!- creating class:")
            ViewHelper.appendAndNotify(kClass, stringBuilder, logger)
        }
        // The cast result may be null, and the check below handles that before the constructor is
        // used.
        val constructor: Constructor<*>? = ViewHelper.getCheckedConstructor(kClass, "kClass.java.constructors") as Constructor<*>?
        if (constructor == null) {
            val stringBuilder: StringBuilder = ViewHelper.newBuilderFromString("No constructor found for class '")
            val s: String = ViewHelper.appendLabelAndChar(kClass, stringBuilder, '\'')
            throw IllegalStateException(s.toString())
        }
        var array: Array<Any>
        if (scope._koin._logger.level == debugLevel) {
            // Reuses SettingsArgs, which only calls getArguments on this scope and constructor, so the result
            // matches the non-debug branch.
            val pair = measureDurationForResult(SettingsArgs(
                scope,
                constructor
            ))
            array = pair.first
            // The logged message pieces are the prefix, the measured milliseconds as a double and
            // the ms suffix.
            ViewHelper.sendConcatenatedDouble("!- got arguments in ", pair.second.toDouble(), " ms", scope._koin._logger)
        } else {
            array = getArguments(constructor, scope)
        }
        val instance: Any?
        if (scope._koin._logger.level == debugLevel) {
            // Reuses SettingsInstance, which calls createInstance with the same array and constructor as the
            // direct branch.
            val pair = measureDurationForResult(SettingsInstance(
                array,
                constructor
            ))
            instance = pair.first
            ViewHelper.sendConcatenatedDouble("!- created instance in ", pair.second.toDouble(), " ms", scope._koin._logger)
        } else {
            // Untimed path: createInstance gets the same array that argument resolution produced
            // above.
            instance = createInstance(array, constructor)
        }
        // The cast throws ClassCastException if the instance is of another class.
        return instance as SubCategoryViewModel
    }
}
