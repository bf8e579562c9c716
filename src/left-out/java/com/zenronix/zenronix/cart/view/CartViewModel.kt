package com.zenronix.zenronix.cart.view

import app.store.feature.cart.usecase.GetCartItemsUseCase
import app.store.feature.cart.usecase.GetCartPriceUseCase
import app.store.feature.cartitem.domain.usecase.RemoveItemFromCartUseCase
import app.store.feature.cartitem.domain.usecase.UpdateItemUseCase
import com.zenronix.zenronix.base.platform.BaseViewModel

/**
 * Holds the cart use cases but has no members of its own yet, so any cart state or actions come
 * only from BaseViewModel.
 */
class CartViewModel(
    private val getCartItemsUseCase: GetCartItemsUseCase,
    private val updateItemUseCase: UpdateItemUseCase,
    private val removeItemFromCart: RemoveItemFromCartUseCase,
    private val getPriceUseCase: GetCartPriceUseCase
) : BaseViewModel()
{

}
