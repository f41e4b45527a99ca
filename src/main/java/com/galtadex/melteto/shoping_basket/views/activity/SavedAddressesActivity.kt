/*
 * Loads the saved addresses with the access token and lists each one as its lines joined by a
 * comma. A tap returns that address model as the "result" extra and closes the screen.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.MelteToPrefs
import io.reactivex.functions.Consumer

/** Lists the customer's saved addresses from the server and answers the one tapped under "result". */
class SavedAddressesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_addresses)
        findViewById<TextView>(R.id.pageLabelToolbarTextView).setText(R.string.saved_addresses)
        findViewById<View>(R.id.backImageView).setOnClickListener { onBackPressed() }
        val listView = findViewById<ListView>(R.id.savedAddressesListView)
        // The list and the click handling are set only once the server answers.
        RetrofitConfig.subscribe(
            MelteToApiServices.Factory.createGetSavedAddresses(mapOf("params[token]" to MelteToPrefs.getAccessToken())),
            Consumer { response ->
                val addresses = response.data.orEmpty()
                listView.adapter = ArrayAdapter(
                    this,
                    android.R.layout.simple_list_item_1,
                    addresses.map { listOfNotNull(it.firstLine, it.secondLine).joinToString(", ") }
                )
                listView.setOnItemClickListener { _, _, position, _ ->
                    setResult(Activity.RESULT_OK, Intent().putExtra("result", addresses[position]))
                    finish()
                }
            },
            this
        )
    }
}
