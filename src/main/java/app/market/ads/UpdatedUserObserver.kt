/*
 * Success callback from UpdatedUserLoader that writes the refreshed user, which may be null, into
 * userState.
 */
package app.market.ads

import androidx.lifecycle.MutableLiveData
import app.auth.model.LoginResponse as AppUser
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result

class UpdatedUserObserver(private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel) : Function1<Result.Success<AppUser?>, Unit> {
    /**
     * Direct value assignment needs the main thread.
     */
    override fun invoke(p1: Result.Success<AppUser?>) {
        (marketViewModel.userState as MutableLiveData<AppUser?>).value = p1.data
    }
}
