/*
 * Hosts the cart screen. It wires the layout's back icon and places the cart items fragment into
 * its container.
 */
package com.zenronix.zenronix.cart.view

import android.os.Bundle
import app.cart.list.CartFragment as CartItemsFragment
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.activity_my_cart.icon_back
import base.platform.BaseActivity

class MyCartActivity : BaseActivity<CartViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_cart)

        icon_back.setOnClickListener {
            onBackPressed()
        }

        // Using replace means fl_container holds one fresh fragment each time onCreate runs,
        // including on recreation.
        supportFragmentManager.beginTransaction().apply {
            this.replace(R.id.fl_container, CartItemsFragment())
            commit()
        }
    }

}
