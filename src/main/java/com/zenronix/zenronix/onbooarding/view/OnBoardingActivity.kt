/*
 * Runs the onboarding pager: an OnBoardPagerAdapter feeds an RtlViewPager, a
 * ScrollingPagerIndicator tracks it, and the forward and back arrows step one page at a time. A
 * page-change listener hides the back arrow on page 0 and the forward arrow on page 3, so the
 * arrows only offer moves that stay in range. Skip leaves for LoginActivity.
 */
package com.zenronix.zenronix.onbooarding.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.atlobha.atlobha.R
import com.zenronix.zenronix.authentication.view.LoginActivity
import com.zenronix.zenronix.customviews.RtlViewPager
import com.zenronix.zenronix.selectlanguage.view.SelectLanguageViewModel

import app.main.ViewIds
import base.platform.BaseActivity
import app.onboarding.OnBoardPagerAdapter

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import ru.tinkoff.scrollingpagerindicator.ViewPagerAttacher

class OnBoardingActivity : BaseActivity<SelectLanguageViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // --------> Init Adapter
        val adapter: OnBoardPagerAdapter =
            OnBoardPagerAdapter(supportFragmentManager)
        findViewById<RtlViewPager>(ViewIds.view_pager).setAdapter(
            adapter
        )
        findViewById<RtlViewPager>(ViewIds.view_pager).setPagingEnabled(
            true
        )
        findViewById<ScrollingPagerIndicator>(ViewIds.indicator).attachToPager(
            findViewById<RtlViewPager>(ViewIds.view_pager),
            ViewPagerAttacher()
        )
        // For an Arabic locale the indicator is turned 180 degrees so its dots advance in the
        // right-to-left direction.
        if (resources.configuration.locale.language == "ar") {
            findViewById<ScrollingPagerIndicator>(ViewIds.indicator).rotation = 180f
        }
        findViewById<RtlViewPager>(ViewIds.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // Only the selected position matters, and the scroll callbacks below are left empty.
            // Page 3 is treated as the last page, so moving from page 2 to 3 hides the forward
            // arrow and keeps the back arrow visible.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<ImageView>(ViewIds.icon_move_backward).visibility =
                        View.INVISIBLE
                } else {
                    findViewById<ImageView>(ViewIds.icon_move_backward).visibility =
                        View.VISIBLE
                }
                if (position == 3) {
                    findViewById<ImageView>(ViewIds.icon_move_forward).visibility =
                        View.INVISIBLE
                } else {
                    findViewById<ImageView>(ViewIds.icon_move_forward).visibility =
                        View.VISIBLE
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(position: Int) {
            }
        })

        // -------> on Click Listeners
        findViewById<ImageView>(ViewIds.icon_move_forward).setOnClickListener(this::onNextClick)
        findViewById<ImageView>(ViewIds.icon_move_backward).setOnClickListener(this::onPreviousClick)
        findViewById<TextView>(ViewIds.skip_tv).setOnClickListener(this::onSkipClick)
    }

    /**
     * Moves one page on with a smooth scroll; the forward arrow is invisible on the last page, so
     * this is not reached from there.
     */
    private fun onNextClick(view: View) {
        findViewById<RtlViewPager>(ViewIds.view_pager).setCurrentItem(
            findViewById<RtlViewPager>(
                ViewIds.view_pager
            ).currentItem + 1, true
        )
    }

    private fun onPreviousClick(view: View) {
        findViewById<RtlViewPager>(ViewIds.view_pager).setCurrentItem(
            findViewById<RtlViewPager>(
                ViewIds.view_pager
            ).currentItem - 1, true
        )
    }

    /**
     * finish() drops onboarding from the back stack, so pressing Back from the login screen does
     * not return here.
     */
    private fun onSkipClick(view: View) {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}
