/*
 * Hosts the orders screen as swipeable tabs. After the layout is inflated, onViewCreated builds a
 * MyOrdersPagerAdapter from the child fragment manager and the pager_titles array, puts it on
 * viewpager, and links tab_layout so that its tabs follow the pager's pages and titles.
 */
package app.myorders.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.platform.BaseFragment
import com.atlobha.atlobha.R
import com.zenronix.zenronix.myorders.view.MyOrderViewModel
import kotlinx.android.synthetic.main.fragment_my_orders.*

class MyOrdersFragment : BaseFragment<MyOrderViewModel>() {

    // Assigned only in onViewCreated; reading it before then throws
    // UninitializedPropertyAccessException.
    lateinit var pagerAdapter: MyOrdersPagerAdapter

    /**
     * inflate fragment layout
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_my_orders, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewpager.setPagingEnabled(true)

        pagerAdapter = MyOrdersPagerAdapter(
            childFragmentManager,
            resources.getStringArray(R.array.pager_titles)
        )
        viewpager.adapter = pagerAdapter
        tab_layout.setupWithViewPager(viewpager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
