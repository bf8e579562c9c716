/*
 * Creates a DeviceConnectivity from the Android Context registered with Koin; androidContext()
 * fails if no context was supplied when Koin started.
 */
package app.di.modules

import app.common.ui.DeviceConnectivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocationProviderDefinition : Function2<Scope, DefinitionParameters, DeviceConnectivity> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DeviceConnectivity {
return DeviceConnectivity(p1.androidContext())
    }
}
