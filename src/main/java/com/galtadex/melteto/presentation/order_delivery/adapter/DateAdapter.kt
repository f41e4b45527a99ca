/*
 * Shows the offered days as clickable rows and marks one as selected. The mark is kept as the date
 * string rather than a position, so it survives new lists that still contain that day. A click
 * moves the mark at once and then tells the listener, whose reply may come back as a new list
 * through submitList.
 */
package com.galtadex.melteto.presentation.order_delivery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.model.orderModels.ItemDate
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The offered days, with the selected one marked: the first of each new list until another is
 * clicked.
 */
class DateAdapter(private val listener: EventListener) : ListAdapter<ItemDate, DateAdapter.ViewHolder>(DIFF) {

    interface EventListener {
        fun onDateItemClicked(item: ItemDate)
    }

    private var selectedDate: String? = null

    override fun submitList(list: List<ItemDate>?) {
        // A new list keeps the current mark if it still holds that day, else marks its first day,
        // or nothing when the list is null or empty. For example, with the second of two days
        // marked, a list starting at that day keeps it, while a list without it marks its own
        // first day.
        if (list.orEmpty().none { it.date == selectedDate }) selectedDate = list?.firstOrNull()?.date
        super.submitList(list)
        // Rebinds the rows so isSelected follows selectedDate; the diff alone would skip rows
        // whose data did not change.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_date, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // PARSER reads the server's fixed Locale.US form, while both labels use the device locale.
        // A date it cannot parse makes parse throw ParseException.
        val day = item.date?.let { PARSER.parse(it) }
        holder.dayOfWeekTextView.text = day?.let { SimpleDateFormat("EEE", Locale.getDefault()).format(it) }
        holder.dateTextView.text = day?.let { SimpleDateFormat("MMM d", Locale.getDefault()).format(it) }
        holder.itemView.isSelected = item.date == selectedDate
        holder.itemView.setOnClickListener {
            selectedDate = item.date
            // All rows are rebound so the old row loses its mark before the listener is told.
            notifyItemRangeChanged(0, itemCount)
            listener.onDateItemClicked(item)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayOfWeekTextView: TextView = view.findViewById(R.id.dayOfWeekTextView)
        val dateTextView: TextView = view.findViewById(R.id.dateTextView)
    }

    private companion object {
        val PARSER = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val DIFF = object : DiffUtil.ItemCallback<ItemDate>() {
            // Rows match by date string, and a row is redrawn when its periods differ.
            override fun areItemsTheSame(oldItem: ItemDate, newItem: ItemDate) = oldItem.date == newItem.date
            override fun areContentsTheSame(oldItem: ItemDate, newItem: ItemDate) = oldItem == newItem
        }
    }
}
