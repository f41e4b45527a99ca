// Stand-in for the sign-in flow (sign-in services are not rebuilt): signs in against the stand-in
// store server with the e-mail typed in, keeps the token in MelteToPrefs.accessToken and closes.
package com.galtadex.melteto.authentication.base.views.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.MelteToPrefs
import io.reactivex.functions.Consumer

class AuthenticationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        // Both lookups must find their views in activity_authentication. Otherwise findViewById
        // returns null and the call on it throws a NullPointerException.
        findViewById<TextView>(R.id.pageLabelToolbarTextView).setText(R.string.sign_in)
        findViewById<View>(R.id.backImageView).setOnClickListener { onBackPressed() }
        val emailEditText = findViewById<EditText>(R.id.emailEditText)
        findViewById<View>(R.id.signInButton).setOnClickListener {
            // Only the e-mail is posted, under the form key params[email]. A failed call, or an
            // answer with success false, shows the error dialog on this activity and leaves the
            // screen open.
            RetrofitConfig.subscribe(
                MelteToApiServices.Factory.createSignIn(mapOf("params[email]" to emailEditText.text.toString())),
                Consumer { response ->
                    MelteToPrefs.accessToken = response.data?.token
                    // Runs on the main thread after a successful answer. If that answer has no
                    // data or no token, null is written as the token before the screen closes.
                    finish()
                },
                this
            )
        }
    }
}
