/*
 * Gives any Activity typed accessors for the add-address screen's views by id.
 */
package kotlinx.android.synthetic.main.activity_add_address

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R

/**
 * Each access calls findViewById again; the view must be in the current layout, since a null
 * result fails the non-null type.
 */
val Activity.address_et: EditText get() = findViewById<EditText>(R.id.address_et)
val Activity.create_address: CircularProgressButton get() = findViewById<CircularProgressButton>(R.id.create_address)
val Activity.home_address: TextView get() = findViewById<TextView>(R.id.home_address)
val Activity.icon_back: ImageView get() = findViewById<ImageView>(R.id.icon_back)
val Activity.other_address: TextView get() = findViewById<TextView>(R.id.other_address)
val Activity.work_address: TextView get() = findViewById<TextView>(R.id.work_address)
