/*
 * Feeds a spinner with the selected day's hour periods. submitData replaces the contents; each row
 * is drawn by ArrayAdapter first, and then its text is replaced with the period's start and end.
 */
package com.galtadex.melteto.presentation.order_delivery.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.galtadex.melteto.model.orderModels.HourPeriodModel

/** The hour periods of the selected day, shown as "09:00 - 11:00" in the given TextView layout. */
class DeliveryTimePeriodSpinnerAdapter(
    context: Context,
    layout: Int,
    private val listener: EventListener
) : ArrayAdapter<HourPeriodModel>(context, layout) {

    interface EventListener

    fun submitData(periods: List<HourPeriodModel>) {
        // ArrayAdapter notifies its observers on clear and again on addAll, so the spinner redraws
        // with the new list.
        clear()
        addAll(periods)
    }

    /** Null for a position it does not hold: the spinner reports position 0 of an empty list. */
    override fun getItem(position: Int): HourPeriodModel? =
        if (position in 0 until count) super.getItem(position) else null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        withText(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        withText(super.getDropDownView(position, convertView, parent), position)

    /**
     * The layout must be a bare TextView: ArrayAdapter's own getView requires that for this
     * constructor, and the cast relies on it. A null start or end appears as the text null.
     */
    private fun withText(view: View, position: Int) = view.apply {
        val period = getItem(position)
        (this as TextView).text = "${period?.startTime} - ${period?.endTime}"
    }
}
