package com.zenronix.zenronix.spareparts.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.atlobha.atlobha.R
import app.carlist.sheet.AddingSparePartFragment
import app.main.ViewIds
import base.platform.BaseActivity

class AddSparePartActivity:BaseActivity<AddingSparePartViewModel>() {

    private fun onBackClick(view: View) {
        onBackPressed()
    }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_add_spare_part)
    // The back icon goes through onBackPressed, so it behaves the same as the system back button.
    findViewById<ImageView>(ViewIds.icon_back).setOnClickListener(this::onBackClick)
    // The fragment is added on first creation only; on recreation with a saved state the fragment
    // manager restores it into fl_container.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .add(R.id.fl_container, AddingSparePartFragment())
        .commit()
    }
  }

}
