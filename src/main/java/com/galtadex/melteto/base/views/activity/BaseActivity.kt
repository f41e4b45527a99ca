/*
 * Base for screens that share the toolbar. Subclasses give the layout id and fill the view, menu
 * and cart hooks, and their resources come through Lokalise's context wrapper.
 */
package com.galtadex.melteto.base.views.activity

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lokalise.sdk.LokaliseContextWrapper
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cartModels.CartInfo

/**
 * A screen with a layout of its own and the back toolbar: the layout is set and the toolbar's
 * back view wired before setupView; the saved cart is handed to updateDataIfNeeded on each resume.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getContentView(): Int

    abstract fun setupView()

    abstract fun updateDataIfNeeded(cartInfo: CartInfo?)

    abstract fun setupNeededToolbarIcons(menu: Menu?)

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here, before onCreate, makes the activity's strings come from the wrapped
        // context.
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        // The safe call lets a layout without backImageView skip the back button instead of
        // throwing.
        findViewById<View>(R.id.backImageView)?.setOnClickListener { onBackPressed() }
        // Runs after setContentView, so setupView can find the layout's views.
        setupView()
    }

    override fun onResume() {
        super.onResume()
        // The cart is read from the prefs on every resume, and it may be null when none has been
        // saved.
        updateDataIfNeeded(MelteToPrefs.getCartInfo())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        setupNeededToolbarIcons(menu)
        return super.onCreateOptionsMenu(menu)
    }
}
