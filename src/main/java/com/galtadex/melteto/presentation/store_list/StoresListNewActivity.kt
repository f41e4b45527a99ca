/*
 * Sets up the store list screen: its layout, the stores title in the toolbar, and a toolbar back
 * arrow that behaves like the system back button.
 */
package com.galtadex.melteto.presentation.store_list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galtadex.melteto.R

/** The store list that store screens go back to. */
class StoresListNewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stores_list)
        findViewById<TextView>(R.id.pageLabelToolbarTextView).setText(R.string.stores)
        findViewById<View>(R.id.backImageView).setOnClickListener { onBackPressed() }
    }
}
