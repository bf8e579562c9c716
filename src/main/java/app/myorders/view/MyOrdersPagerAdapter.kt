/*
 * Supplies the two order tabs to a ViewPager: position 0 is MyOrdersFragment1 and position 1 is
 * MyOrdersFragment2. Titles come from names by position, so names needs at least two entries.
 */
package app.myorders.view

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.client.core.myorders.view.MyOrdersFragment as MyOrdersFragment1

/**
 * Only the visible page's fragment is resumed. getCount keeps the blank-Fragment branch out of
 * reach.
 */
@SuppressLint("WrongConstant")
class MyOrdersPagerAdapter(fragmentManager: FragmentManager, val names: Array<String>) :
    FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getPageTitle(position: Int): CharSequence {
        return names[position]
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                MyOrdersFragment1()
            }
            1 -> {
                MyOrdersFragment2()
            }
            else -> Fragment()
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
