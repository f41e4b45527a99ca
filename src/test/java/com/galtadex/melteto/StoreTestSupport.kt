/*
 * Shared test helpers. They start the store server from a JSON data file and point the app's
 * network layer at it, sign the seeded customer in and load the cart. They also poll the main
 * looper until an asynchronous result shows up, and collect the texts a user would see. Results
 * delivered to the main thread only arrive while the looper runs, so waiting means running it.
 */
package com.galtadex.melteto

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartRepository
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.server.StoreServer
import java.nio.file.Paths

/** The stand-in store server for a test, and waiting for the app's answers from it. */
object StoreTestSupport {
    /**
     * Sign-in email of the customer seeded in the data file.
     */
    const val EMAIL = "alex.morgan@example.com"

    /** Starts the server on a free port and points the app at it. */
    fun startServer(): StoreServer =
        StoreServer.start(0, Paths.get(System.getProperty("storeData", "../stubs/store-data.json"))).also {
            // Port 0 lets the system pick a free port, so the base URL is built from the port
            // actually bound. The storeData system property can point at another data file.
            RetrofitConfig.baseUrl = "http://localhost:${it.port()}/"
        }

    /** Signs the seeded customer in and loads the cart, as the app does before checkout. */
    fun signInWithCart() {
        // data!! fails the test at once if sign-in is refused.
        MelteToPrefs.accessToken =
            MelteToApiServices.Factory.createSignIn(mapOf("params[email]" to EMAIL)).blockingFirst().data!!.token
        // blockingFirst waits on this thread for the cart response, so the cart has been loaded
        // when this returns.
        CartRepository.loadCart().blockingFirst()
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    fun waitUntil(condition: () -> Boolean) {
        // At most 200 rounds with a 25 ms sleep each, about 5 seconds. The looper is idled before
        // each check so posted results land first, and a condition that never holds fails the
        // test.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("condition not met")
    }

    /** The text of every visible TextView under the view, in order. */
    fun visibleTexts(view: View): List<String> = when {
        // A hidden or gone view drops its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank and empty texts are dropped. Buttons and edit fields are text views, so they
        // count.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        // Children are visited in index order, depth first. For example, a layout with a visible
        // A, a gone B and a blank text gives [A].
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
