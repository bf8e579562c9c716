// Stand-in for MonthPicker (com.whiteelephant, not served by any registry here): a dialog with number pickers for the month
// (0-11, unless showYearOnly) and the year; OK reports the picked month and year to the listener.
package com.whiteelephant.monthpicker

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormatSymbols
import java.util.Calendar

class MonthPickerDialog private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    fun interface OnDateSetListener {
        fun onDateSet(selectedMonth: Int, selectedYear: Int)
    }

    class Builder(
        private val context: Context,
        private val listener: OnDateSetListener,
        private var year: Int,
        private val month: Int
    ) {
        private var minYear = 1900
        private var maxYear = Calendar.getInstance()[Calendar.YEAR]
        private var yearOnly = false

        fun setMinYear(minYear: Int) = apply { this.minYear = minYear }

        fun setMaxYear(maxYear: Int) = apply { this.maxYear = maxYear }

        fun setActivatedYear(year: Int) = apply { this.year = year }

        fun showYearOnly() = apply { yearOnly = true }

        fun build(): MonthPickerDialog {
            // Months and years are plain number pickers in this stub, unlike the library, whose
            // dialog shows the months as a grid under a header with the year.
            val months = NumberPicker(context).apply {
                minValue = 0
                maxValue = 11
                displayedValues = DateFormatSymbols.getInstance().shortMonths.copyOf(12)
                value = month
            }
            val years = NumberPicker(context).apply {
                minValue = minYear
                maxValue = maxYear
                value = year.coerceIn(minYear, maxYear)
            }
            val pickers = LinearLayout(context).apply {
                gravity = Gravity.CENTER
                if (!yearOnly) addView(months)
                addView(years)
            }
            return MonthPickerDialog(AlertDialog.Builder(context)
                .setView(pickers)
                .setPositiveButton(android.R.string.ok) { _, _ -> listener.onDateSet(months.value, years.value) }
                .setNegativeButton(android.R.string.cancel, null)
                .create())
        }
    }
}
