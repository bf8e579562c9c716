/*
 * Supplies one SubcategoryItemsFragment per subcategory to a ViewPager, titled with the
 * subcategory's name. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed,
 * while the others are held at STARTED.
 */
package app.subcategory.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.home.market.model.Subcategory

@SuppressLint("WrongConstant")
class SubcategoryPagerAdapter(
    fragmentManager: FragmentManager,
    private val subcategory: List<Subcategory>,
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = subcategory.size

    override fun getPageTitle(position: Int): CharSequence = subcategory[position].name

    // Pages are kept by item id: each subcategory's page is its own when a new adapter follows a category switch.
    override fun getItemId(position: Int): Long = subcategory[position].id.toLong()

    /**
     * FragmentPagerAdapter calls this only when no fragment is stored for the item id. The
     * subcategory id travels as the subcategory_id argument that the fragment reads in
     * onViewCreated.
     */
    override fun getItem(position: Int): Fragment {
        val subcategoryId = subcategory[position].id
        val fragment = SubcategoryItemsFragment()
        val bundle = Bundle()
        bundle.putInt("subcategory_id", subcategoryId)
        fragment.arguments = bundle
        return fragment
    }
}
