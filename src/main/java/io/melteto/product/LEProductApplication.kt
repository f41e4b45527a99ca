/*
 * On start, the application object publishes itself as a static instance and initialises the Prefs
 * library, so both are ready before any activity runs. The cart LiveData lives here so every
 * screen observes one copy.
 */
package io.melteto.product

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pixplicity.easyprefs.library.Prefs
import io.melteto.models.models.productModels.RecognizeProductModel

class LEProductApplication : Application() {

    /**
     * The cart's products by storeProductId, published by the cart repository and observed by
     * ProductCountingView.
     */
    val cartHashMapItems = MutableLiveData<HashMap<String, RecognizeProductModel>>()

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so reading it before onCreate throws.
        instance = this
        // Prefs must be initialised before any Prefs call elsewhere in the app.
        Prefs.initPrefs(this)
    }

    companion object {
        lateinit var instance: LEProductApplication
    }
}
