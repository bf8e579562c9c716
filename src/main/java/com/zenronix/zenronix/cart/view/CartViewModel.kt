/*
 * Exposes four collaborators, supplied through the constructor, as public read-only properties of
 * a BaseViewModel subclass whose body is empty, so callers use those properties directly rather
 * than methods here.
 */
package com.zenronix.zenronix.cart.view

import app.bill.viewmodel.GetCartItemsUseCase
import app.bill.viewmodel.GetCartPriceUseCase
import app.subcategory.cache.ProductCache as RemoveItemFromCartUseCase
import app.subcategory.cache.CartQuantityStore as UpdateItemUseCase
import com.zenronix.zenronix.base.platform.BaseViewModel

class CartViewModel(
    val getCartItemsUseCase: GetCartItemsUseCase,
    val updateItemUseCase: UpdateItemUseCase,
    val removeItemFromCart: RemoveItemFromCartUseCase,
    val getPriceUseCase: GetCartPriceUseCase
) : BaseViewModel()
{

}
