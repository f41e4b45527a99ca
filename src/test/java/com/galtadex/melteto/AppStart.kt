/*
 * Opens the cart screen against an already running store server under Robolectric and captures it.
 * It signs in by email and stores the token in the app's prefs, then starts the cart activity and
 * waits for its list to fill. Finally it prints every visible text on screen and saves a picture
 * of the whole window.
 */
package com.galtadex.melteto

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start (./start), not part of the test suite: signs the stand-in's customer in on
 * the running stand-in server, opens the launcher, prints the screen's text and writes it to
 * app/target/launcher.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // The safe call leaves the token null if sign-in returns no data, so the screen then opens
        // signed out.
        MelteToPrefs.accessToken = MelteToApiServices.Factory
            .createSignIn(mapOf("params[email]" to StoreTestSupport.EMAIL)).blockingFirst().data?.token
        // setup runs the activity through create, start and resume, so its views exist and are
        // attached.
        val activity = Robolectric.buildActivity(CartActivityNew::class.java).setup().get()
        // Fails after about 200 polls if the cart list never gets a row.
        StoreTestSupport.waitUntil { activity.findViewById<RecyclerView>(R.id.cartRecyclerView).childCount > 0 }
        val screen = activity.window.decorView
        println(StoreTestSupport.visibleTexts(screen).joinToString("\n"))
        // Drawing yields real pixels only because the class runs in native graphics mode. The
        // bitmap takes the window's laid-out size.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and its target folder must already exist.
        // PNG is lossless, so the quality of 100 is ignored.
        File("target/launcher.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to app/target/launcher.png")
    }
}
