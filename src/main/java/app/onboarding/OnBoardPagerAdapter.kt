/*
 * Supplies four onboarding pages to a ViewPager and creates a new fragment for each requested
 * position. Only the visible page is resumed.
 */
package app.onboarding

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

@SuppressLint("WrongConstant")
class OnBoardPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {

        // Given a count of 4, the else branch runs only if a position outside 0 to 3 is requested.
        return when (position) {
            0 -> OnBoardFirstFragment()
            1 -> OnBoardSecondFragment()
            2 -> OnBoardThirdFragment()
            3 -> OnBoardFourthFragment()
            else -> OnBoardFourthFragment()
        }

    }

    override fun getCount(): Int = 4
}
