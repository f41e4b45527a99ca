/*
 * Base fragment for store detail screens that sets up a shared toolbar. In onViewCreated it looks
 * up the toolbar, title, back button and cart view by id, wires the back and cart clicks, and
 * collects cart changes for as long as the view lives. setupToolbarColors and setAppBarTitle rely
 * on the fields filled there, so calls made before onViewCreated leave the toolbar unchanged.
 */
package com.galtadex.melteto.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.presentation.custom_view.CartView
import com.galtadex.melteto.presentation.custom_view.HeaderBackButton
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import kotlinx.coroutines.launch

abstract class BaseStoreDetailsFragment : BaseNewFragment() {

    var toolbarCartView: CartView? = null
    private var toolbar: View? = null
    private var toolbarTitle: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar_parent_layout)
        toolbarTitle = view.findViewById(R.id.toolbarTitle)
        val backButton = view.findViewById<HeaderBackButton>(R.id.text_view_back)
        backButton?.setOnClickListener {
            // navigateUp returns false when the navigation stack has no earlier destination, and
            // only then does the back button leave this screen.
            if (!findNavController().navigateUp()) {
                // When the one-store flag is set, the activity is finished; otherwise the
                // remembered store and kiosk flag are cleared before the store list opens.
                if(Prefs.getBoolean("pref_partner_is_one_store", false)){
                    requireActivity().finish()
                } else {
                    MelteToPrefs.lastSelectedStoreId = null
                    MelteToPrefs.lastSelectedStoreIsKiosk = false
                    startActivity(Intent(requireContext(), StoresListNewActivity::class.java))
                }
            }
        }


        toolbarCartView = view.findViewById(R.id.toolbarCartView)
        toolbarCartView?.setOnClickListener {
            // A null or empty access token sends the user to authentication instead of the cart.
            if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                startActivity(
                    Intent(
                        requireContext(),
                        AuthenticationActivity::class.java
                    )
                )
            } else {
                CartActivityNew.start(requireContext())
            }
        }

        // Collection runs in the view's lifecycleScope, so it ends when this view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            CartRepository.listenChanges().collect(CartEventCollector(this@BaseStoreDetailsFragment))
        }
    }

    /**
     * mainColor is used directly as a color int, but linkColor is a color resource id resolved
     * through ContextCompat.getColor. Any exception, such as a detached fragment or an unknown
     * resource id, stops the remaining steps silently, so some colors may already be applied.
     */
    fun setupToolbarColors(mainColor: Int, linkColor: Int) {
        try {
            requireActivity().window.statusBarColor = mainColor
            toolbar?.setBackgroundColor(mainColor)
            toolbarTitle?.setTextColor(ContextCompat.getColor(requireContext(), linkColor))
        } catch (e: Exception) {
            // ignored
        }
    }
    fun setAppBarTitle(title: String){
        toolbarTitle?.text = title
    }

}
