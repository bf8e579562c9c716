package kotlinx.android.synthetic.main.activity_hckb_article

import android.app.Activity
import com.synevik.library.R
import com.synevik.library.utils.views.toolbar.HCToolbarView

// Views of layout activity_hckb_article, looked up in the activity's content.

val Activity.toolbar_view: HCToolbarView get() = findViewById(R.id.toolbar_view)
