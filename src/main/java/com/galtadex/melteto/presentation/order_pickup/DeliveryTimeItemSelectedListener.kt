/*
 * Passes each spinner choice to the pickup view model of the screen that hosts the spinner.
 */
package com.galtadex.melteto.presentation.order_pickup

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter

/** Hands the chosen pickup period to the view model of the pickup screen it runs in. */
class DeliveryTimeItemSelectedListener(
    private val timePeriodAdapter: DeliveryTimePeriodSpinnerAdapter,
    private val context: Context
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The context must be a ViewModelStoreOwner, such as the hosting activity.
        // ViewModelProvider returns the model already stored for that owner, and the factory
        // builds one only if none exists. A position the adapter does not hold passes null.
        ViewModelProvider(context as ViewModelStoreOwner, PickupDeliveryViewModelFactory())
            .get(PickupDeliveryViewModel::class.java)
            .onTimePeriodSelected(timePeriodAdapter.getItem(position))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
