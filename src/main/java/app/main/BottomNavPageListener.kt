/*
 * Keeps the bottom navigation bar in step with a ViewPager. When a page is selected, the matching
 * menu item is selected too. Scroll state and scroll offset callbacks are ignored.
 */
package app.main

import androidx.viewpager.widget.ViewPager
import com.atlobha.atlobha.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenronix.zenronix.MainActivity

class BottomNavPageListener(val activity: MainActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(p0: Int) {
    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
    }

    override fun onPageSelected(position: Int) {

        // Pages 0 to 3 map to home, my orders, cart and more. Any other position leaves the bar
        // unchanged.
        when (position) {
            0 -> {
                // The bar is looked up again on each selection, so it must be in the activity's
                // layout whenever the page changes.
                activity.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar)
                    .selectedItemId = R.id.navigation_home
            }

            1 -> {
                activity.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar)
                    .selectedItemId = R.id.navigation_my_orders
            }
            2 -> {
                activity.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar)
                    .selectedItemId = R.id.cart
            }

            3 -> {
                activity.findViewById<BottomNavigationView>(ViewIds.bottom_nav_bar)
                    .selectedItemId = R.id.more
            }
        }
    }

}
