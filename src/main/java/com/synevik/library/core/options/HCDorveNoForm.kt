/*
 * An immutable list of form items, gathered in order through the Builder.
 */
package com.synevik.library.core.options

import app.welcome.form.model.DorveNoItem

/**
 * Settings of the pre-chat form: the items it asks for.
 */
data class HCDorveNoForm(val data: List<DorveNoItem>) {

    class Builder {
        private val data = mutableListOf<DorveNoItem>()

        fun addItem(item: DorveNoItem) = apply { data.add(item) }

        /**
         * toList copies, so later addItem calls never change a form that is already built.
         */
        fun build() = HCDorveNoForm(data.toList())
    }
}
