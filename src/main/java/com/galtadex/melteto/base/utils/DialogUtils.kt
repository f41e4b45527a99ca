/*
 * Builds the app's alert dialogs with AppCompat's AlertDialog. The first helper shows its dialog
 * at once, and its OK button has no listener, so OK only closes it. The store-location dialog is
 * only built, and the caller shows it.
 */
package com.galtadex.melteto.base.utils

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.galtadex.melteto.R

object DialogUtils {
    /** Shows a message with an OK button and returns the dialog, already showing. */
    fun createDialogWithOkButton(title: String?, message: String?, context: Context): AlertDialog? =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()

    /**
     * A dialog, not yet shown, telling that the store does not serve this location; OK calls
     * okClickCallback. Null when the activity is finishing.
     */
    fun createWrongStoreForLocation(
        activity: Activity,
        correctCountry: String,
        okClickCallback: (() -> Unit)?
    ): AlertDialog? {
        // A finishing activity's window is going away, so no dialog is built for it.
        if (activity.isFinishing) return null
        // OK runs the callback if there is one, and the dialog then closes as any AlertDialog
        // button does.
        return AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.wrong_store_for_location, correctCountry))
            .setPositiveButton(android.R.string.ok) { _, _ -> okClickCallback?.invoke() }
            .create()
    }
}
