/*
 * Gives any View getters for a country row's flag image and its code and name labels, searched on
 * every read.
 */
package kotlinx.android.synthetic.main.item_country_login.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.atlobha.atlobha.R

val View.country_code_tv: TextView get() = findViewById<TextView>(R.id.country_code_tv)
val View.country_name_tv: TextView get() = findViewById<TextView>(R.id.country_name_tv)
val View.flag_iv: ImageView get() = findViewById<ImageView>(R.id.flag_iv)
