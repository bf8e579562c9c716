/*
 * A bottom sheet that lets the user pick a date on a calendar and then a time slot at one service
 * center, and hands the chosen slot to a callback. When the view is created, it takes the first
 * date from the center's next available slot, asks the view model for that day's slots, and sets
 * up the calendar from that month. Slot lists arrive through the view model's reservationSlots
 * live data and go to updateSlots, which either rebuilds the horizontal list or shows the empty
 * state. Tapping a day or the next-day link changes selectedDate, reloads the slots and redraws
 * the calendar. The sheet is passed to SlotAdapter as its SlotSelectionListener, and the complete
 * button gives the stored pick to onSlotClick.
 */
package app.maintenance.adapters

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

import com.atlobha.atlobha.R
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.zenronix.zenronix.home.market.view.MarketViewModel

import app.bottommenu.util.ViewUtils
import app.main.ViewIds
import app.service.model.NextAvailableSlot
import app.service.model.ServiceCenter
import base.platform.BaseBottomSheetDialogFragment

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

/**
 * Both constructor arguments have defaults, so the class also has a no-argument constructor; the
 * `!!` on providerStore in loadSlots and updateSlots rely on the null check at the top of
 * onViewCreated.
 */
class SlotPickerSheet(private val providerStore: ServiceCenter? = null, val onSlotClick: (NextAvailableSlot) -> Unit = {}) : BaseBottomSheetDialogFragment<MarketViewModel>(), SlotSelectionListener {
    // Assigned in onViewCreated before the calendar is set up; reading it earlier throws.
    lateinit var currentMonth: YearMonth

    // Captured once when the sheet is constructed, so every past, today and future comparison uses
    // this fixed date for as long as the sheet lives.
    val today = LocalDate.now()

    private val monthFormatter = DateTimeFormatter.ofPattern("MMMM")

    // Starts as today but is replaced in onViewCreated by the day of the center's next slot; bind
    // compares each cell to it to draw the highlight.
    var selectedDate: LocalDate = today

    // Stays null until onSlotSelected runs, and is cleared on every new slot list so a slot from a
    // previously loaded day cannot be submitted.
    var selectedSlot: NextAvailableSlot? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate, before the dialog is built, so the theme takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme4)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_slots, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // One calendar cell; day is lateinit and is set in bind, so the click handler always reads the
    // date currently bound to this reused view.
    class DayViewHolder(view: View, private val slotPicker: SlotPickerSheet) : ViewContainer(view) {
        val dayText: TextView = view.findViewById(R.id.exOneDayText)
        lateinit var day: CalendarDay

        init {
            view.setOnClickListener {
                onDayClick(this, slotPicker, it)
            }
        }

        private fun onDayClick(holder: DayViewHolder, slotPicker: SlotPickerSheet, it: View) {
            // Past days ignore taps; today or later shows the spinner, stores the date, requests
            // its slots, and redraws all cells so the highlight moves.
            if (!holder.day.date.isBefore(slotPicker.today)) {
                slotPicker.requireView().findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.VISIBLE
                slotPicker.selectedDate = holder.day.date
                slotPicker.loadSlots()
                slotPicker.requireView().findViewById<CalendarView>(ViewIds.exOneCalendar).notifyCalendarChanged()
            }
        }
    }

    // Sends the date as a zero-padded year-month-day string; nothing is returned, and the result
    // comes back later through reservationSlots.
    private fun loadSlots() {
        viewModel.loadNextAvailableSlots(
            providerStore!!.id,
            selectedDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
        )
    }

    // Only the slot is kept; the employee argument is not used.
    override fun onSlotSelected(employee: ServiceCenter, workingHours: NextAvailableSlot) {
        this.selectedSlot = workingHours
    }

    // A null list and an empty list both show the no-slots panel; each non-empty list gets a fresh
    // adapter, which replaces any earlier selection state.
    private fun updateSlots(slots: List<NextAvailableSlot>?) {
        requireView().findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.GONE
        selectedSlot = null
        if (slots.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(ViewIds.ll_no_slots).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.rv_slots).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.ll_no_slots).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.rv_slots).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.rv_slots).adapter = SlotAdapter(slots, providerStore!!, this)
        }
    }

    companion object {
        private fun onMonthForwardClick(view: View) {
        }

        private fun onMonthBackwardClick(view: View) {
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The system re-creates a shown sheet (rotation, process restore) without its center and
        // callback: that copy closes, and the center's card opens the picker again.
        if (providerStore == null) return dismiss()
        // Precondition: the center must carry a next available slot with a start, because the `!!`
        // throws otherwise; the parsed value is used as epoch milliseconds below.
        val start = providerStore.nextAvailableSlot?.start?.let {
            ViewUtils.parseDate(
                it,
            )
        }!!
        // The selected day is taken in UTC.
        selectedDate = Instant.ofEpochMilli(start).atZone(ZoneId.of("UTC")).toLocalDate()
        loadSlots()
        // Create a Calendar instance and set it to a specific date
        val calendar = Calendar.getInstance().apply {
            timeInMillis = start
        }

        // Calendar.MONTH is zero-based, YearMonth expects 1..12
        val month = calendar.get(Calendar.MONTH) + 1

        currentMonth = YearMonth.of(
            calendar.get(Calendar.YEAR),
            month,
        )

        // The calendar covers eleven months, the start month plus ten more, with weeks starting on
        // Sunday.
        val endMonth = currentMonth.plusMonths(10)
        val exOneCalendar = requireView().findViewById<CalendarView>(ViewIds.exOneCalendar)
        exOneCalendar.setup(currentMonth, endMonth, DayOfWeek.SUNDAY)
        exOneCalendar.scrollToMonth(currentMonth)
        // Rebinds the cell for selectedDate so it shows the highlight as soon as the calendar
        // appears.
        exOneCalendar.notifyDateChanged(selectedDate)

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and never reach
        // requireView on a missing view.
        viewModel.reservationSlots.observe(viewLifecycleOwner) { slots ->
            updateSlots(slots)
        }

        requireView().findViewById<ImageView>(ViewIds.month_forward).setOnClickListener(::onMonthForwardClick)
        requireView().findViewById<ImageView>(ViewIds.month_backward).setOnClickListener(::onMonthBackwardClick)

        // The branch order decides the style. Today's style wins over the selected style, so a
        // selected today still looks like today. A cell equal to today but owned by a neighbouring
        // month, and not selected, falls through to the final else.
        exOneCalendar.dayBinder = object : DayBinder<DayViewHolder> {
            // Called only when a new container is needed.
            override fun create(view: View) = DayViewHolder(view, this@SlotPickerSheet)

            // Called every time we need to reuse a container.
            override fun bind(container: DayViewHolder, day: CalendarDay) {
                container.day = day
                val textView = container.dayText
                textView.text = day.date.dayOfMonth.toString()

                if (today == day.date && day.owner == DayOwner.THIS_MONTH) {
                    textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    textView.background = requireContext().getDrawable(
                        R.drawable.today_bg,
                    )
                } else if (selectedDate == day.date) {
                    textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.cadet))
                    textView.background = requireContext().getDrawable(
                        R.drawable.selected_date_bg,
                    )
                } else if (day.date.isAfter(today)) {
                    textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.medium_jungel_green))
                    textView.background = null
                } else if (day.date.isBefore(today)) {
                    textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.dim_gray))
                    textView.background = null
                } else {
                    textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.medium_jungel_green))
                    textView.background = null
                }
            }
        }

        // With six rows the header shows the month name and year. Otherwise it spans the first and
        // last visible days, for example a week running from late January into February reads
        // "January - February" followed by the year of its first day.
        exOneCalendar.monthScrollListener = { month: CalendarMonth ->
            val yearTextView = requireView().findViewById<TextView>(ViewIds.exOneYearText)
            if (exOneCalendar.maxRowCount == 6) {
                yearTextView.text = month.yearMonth.year.toString()
                yearTextView.text = month.yearMonth.run {
                    monthFormatter.format(this) + " " + month.yearMonth.year
                }
            } else {
                val firstDate = month.weekDays.first().first().date
                val lastDate = month.weekDays.last().last().date
                // Comparing the first day of each end's month tells whether both ends fall in the
                // same month.
                if (firstDate.withDayOfMonth(1) == lastDate.withDayOfMonth(1)) {
                    yearTextView.text = monthFormatter.format(firstDate.withDayOfMonth(1)) + " " + firstDate.withDayOfMonth(1).year
                } else {
                    yearTextView.text = monthFormatter.format(firstDate) + " - " + monthFormatter.format(lastDate) + " " + firstDate.withDayOfMonth(1).year
                }
            }
        }

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_slots)
        // Slots scroll sideways in one row.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<CircularProgressButton>(ViewIds.complete_order_btn).setOnClickListener {
            onCompleteClick(it)
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.tv_try_next_day).setOnClickListener {
            onNextDayClick(it)
        }
    }

    // The callback runs only when a slot was picked, but the sheet closes either way.
    private fun onCompleteClick(it: View) {
        selectedSlot?.let {
            onSlotClick(it)
        }
        dismiss()
    }

    // Moves forward one day with no range check, redraws the calendar so the highlight follows,
    // and then requests that day's slots.
    private fun onNextDayClick(it: View) {
        selectedDate = selectedDate.plusDays(1)
        requireView().findViewById<CalendarView>(ViewIds.exOneCalendar).notifyCalendarChanged()
        loadSlots()
    }
}
