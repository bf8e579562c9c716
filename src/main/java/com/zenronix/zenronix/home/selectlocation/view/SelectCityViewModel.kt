/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package com.zenronix.zenronix.home.selectlocation.view

import com.zenronix.zenronix.base.platform.BaseViewModel

class SelectCityViewModel: BaseViewModel() {
}
