/*
 * Supplies the four fragments of the maintenance pager in tab order (ads, orders, cart, settings),
 * building a new instance whenever FragmentPagerAdapter asks for a position.
 */
package app.maintenance.ui.tabs

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.cart.list.CartFragment
import app.maintenance.service.ads.AdsFragment
import app.myorders.view.MyOrdersFragment
import app.settings.address.SettingsFragment

// behavior 1: only the currently visible fragment is resumed
@SuppressLint("WrongConstant")
class MaintenancePagerAdapter(fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager, 1) {

    /**
     * This count must match the branches in getItem; any position outside 0 to 3 falls through to
     * a blank Fragment.
     */
    override fun getCount() = 4

    override fun getItem(position: Int): Fragment {
        return when(position){
            0-> AdsFragment()
            1-> MyOrdersFragment()
            2-> CartFragment()
            3-> SettingsFragment()
            else->{ Fragment()}
        }
    }
}
