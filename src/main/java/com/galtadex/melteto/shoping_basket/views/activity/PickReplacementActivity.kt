/*
 * Fills the header from the saved cart info with the store title and the number of items. It hides
 * the list's loading view, and next just closes, which shows the previous screen again.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.databinding.ActivityPickReplacementBinding

/** The replacement step of checkout: the store header of the cart; next returns to checkout. */
class PickReplacementActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPickReplacementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.pageLabelToolbarTextView.setText(R.string.pick_replacement)
        binding.toolbar.backImageView.setOnClickListener { onBackPressed() }
        val cartInfo = MelteToPrefs.getCartInfo()
        // A missing cart or a missing product list counts as zero items.
        val itemCount = cartInfo?.temporaryProducts?.size ?: 0
        binding.topLayout.groupTitleTextView.text = cartInfo?.storeTitle
        binding.topLayout.groupPriceTextView.text =
            "$itemCount ${resources.getQuantityString(R.plurals.item, itemCount)}"
        binding.productRecyclerViewLoading.visibility = View.GONE
        binding.nextButton.setOnClickListener { finish() }
    }
}
