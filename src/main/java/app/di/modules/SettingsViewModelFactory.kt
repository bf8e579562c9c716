/*
 * Creates a SettingsViewModel by reflection: a class from ViewHelper, a constructor chosen from
 * it, arguments resolved from the scope, then the constructor call. The logger level is checked
 * three times. Only when it equals DEBUG does the factory log the class being created and time the
 * argument and instance steps through ConstructorArguments and ConstructorInstance, logging each
 * duration in milliseconds. At other levels the same two calls run without timing.
 */
package app.di.modules

import app.view.ViewHelper
import com.zenronix.zenronix.settings.view.SettingsViewModel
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
object SettingsViewModelFactory : Function2<Scope, DefinitionParameters, SettingsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsViewModel {
        val logger: Logger = scope._koin._logger
        val debugLevel: Level = Level.DEBUG
        // parameters reaches only this call. The constructor arguments themselves come from the
        // scope, not from the definition parameters.
        val kClass: KClass<SettingsViewModel> = ViewHelper.createCheckedInstance(scope, "\$this\$factory", parameters, "it", SettingsViewModel::class.java) as KClass<SettingsViewModel>
        if (logger.level == debugLevel) {
            val stringBuilder: StringBuilder = ViewHelper.newBuilderFromString("!- creating class:")
            ViewHelper.appendAndNotify(kClass, stringBuilder, logger)
        }
        val constructor: Constructor<*>? = ViewHelper.getCheckedConstructor(kClass, "kClass.java.constructors") as Constructor<*>?
        if (constructor == null) {
            // Without a constructor nothing can be built, so the factory throws
            // IllegalStateException with a message built from the class and a closing quote
            // character.
            val stringBuilder: StringBuilder = ViewHelper.newBuilderFromString("No constructor found for class '")
            val s: String = ViewHelper.appendLabelAndChar(kClass, stringBuilder, '\'')
            throw IllegalStateException(s.toString())
        }
        var array: Array<Any>
        // Debug branch times argument resolution through ConstructorArguments, the plain branch
        // calls getArguments directly with the same inputs.
        if (scope._koin._logger.level == debugLevel) {
            val pair = measureDurationForResult(ConstructorArguments(scope, constructor))
            array = pair.first
            ViewHelper.sendConcatenatedDouble("!- got arguments in ", pair.second.toDouble(), " ms", scope._koin._logger)
        } else {
            array = getArguments(constructor, scope)
        }
        val instance: Any?
        if (scope._koin._logger.level == debugLevel) {
            val pair = measureDurationForResult(ConstructorInstance(array, constructor))
            instance = pair.first
            ViewHelper.sendConcatenatedDouble("!- created instance in ", pair.second.toDouble(), " ms", scope._koin._logger)
        } else {
            instance = createInstance(array, constructor)
        }
        // ClassCastException results if the instance is not a SettingsViewModel.
        return instance as SettingsViewModel
    }
}
