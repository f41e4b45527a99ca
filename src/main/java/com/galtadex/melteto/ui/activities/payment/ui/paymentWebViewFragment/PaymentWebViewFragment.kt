/*
 * Shows a payment checkout inside a bottom-sheet WebView and reports whether it succeeded. The
 * fragment arguments carry a payment type string and a parcelable model under one shared key.
 * initView picks a branch by type and either builds an inline HTML page around the model's data or
 * loads the model's URL directly. initWebView installs a client that watches every request the
 * page makes, records success and any client token in shared fields, and dismisses the sheet when
 * an internal close or success URL appears. onDismiss then hands those fields to the function
 * registered through callback.
 */
package com.galtadex.melteto.ui.activities.payment.ui.paymentWebViewFragment

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.lifecycleScope

import com.galtadex.melteto.databinding.FragmentLiqPayWebViewBinding
import com.galtadex.melteto.model.FirstAtlanticModel
import com.galtadex.melteto.model.createOrderModels.FondyModel
import com.galtadex.melteto.model.createOrderModels.LiqPayModel
import com.galtadex.melteto.model.createOrderModels.PayEEzyModel
import com.galtadex.melteto.shared.enums.PaymentType
import com.galtadex.melteto.ui.base.BaseBottomSheetDialogFragment

import io.melteto.models.extensions.getActionBarHeight

import kotlinx.coroutines.launch

class PaymentWebViewFragment : BaseBottomSheetDialogFragment<FragmentLiqPayWebViewBinding>() {

    /**
     * All four model getters read the same "model" argument key, and only the one matching
     * _paymentType is ever used; lazy delays the unparcelling until initView first touches it.
     */
    private val _liqPayModel by lazy { arguments?.getParcelable<LiqPayModel>("model") }
    private val _fondyModel by lazy { arguments?.getParcelable<FondyModel>("model") }
    private val _payEEzyModel by lazy { arguments?.getParcelable<PayEEzyModel>("model") }
    private val _firstAtlantic by lazy { arguments?.getParcelable<FirstAtlanticModel>("model") }
    private val _paymentType by lazy { arguments?.getString("payment_type") }
    /**
     * Written from shouldInterceptRequest, which WebView calls on a background thread, and read in
     * onDismiss on the main thread, hence volatile.
     */
    @Volatile
    private var _isSuccess: Boolean = false
    /**
     * Stays empty unless a PAY_E_EZY success URL supplied a clientToken query parameter.
     */
    private var _payEEzyClientToken = ""
    /**
     * Set through callback; while it is null, the result in onDismiss is dropped.
     */
    private var _callback: ((Boolean, String) -> Unit)? = null

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLiqPayWebViewBinding
        get() = FragmentLiqPayWebViewBinding::inflate

    /**
     * Supplies the activity's action bar height as the base class's top margin.
     */
    override val marginTop: Int
        get() = requireActivity().getActionBarHeight()


    override fun isLockable(): Boolean {
        return true
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun initView(binding: FragmentLiqPayWebViewBinding) = with(binding) {
        // A payment type matching none of the branches leaves the WebView unconfigured and blank.
        when (_paymentType) {
            // LiqPay
            PaymentType.LIQ_PAY.value -> {
                // The page waits for the checkout script's global callback, then embeds the widget
                // using the model's data and signature; its close handler navigates to the
                // internal close URL that shouldInterceptRequest watches for dismissal.
                val html = "<html>\n" +
                        "<head>\n" +
                        "<meta charset=\"UTF-8\">\n" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\"> " +
                        "</head>\n" +
                        "<body>\n" +
                        "<div id=\"liqpay_checkout\">\n" +
                        "</div>\n" +
                        "<script> " +
                        "window.LiqPayCheckoutCallback = function () {\n" +
                        "LiqPayCheckout.init({ " +
                        "data: \"${_liqPayModel?.data}\",\n" +
                        "signature: \"${_liqPayModel?.signature}\",\n" +
                        "embedTo: \"#liqpay_checkout\", " +
                        "language: \"ru\", " +
                        "mode: \"embed\" }).on(\"liqpay.callback\", " +
                        "function (data) { console.log(data.status); console.log(data); })\n" +
                        ".on(\"liqpay.ready\", function (data) { })\n" +
                        ".on(\"liqpay.close\", function (data) { window.location = 'le_internal://liqpay/close'; }); };\n" +
                        "</script>" +
                        " <script src=\"https://static.liqpay.ua/libjs/checkout.js\" async></script>\n" +
                        "</body>\n" +
                        "</html>"

                initWebView(this, html)
            }

            // Fondy
            PaymentType.FONDY.value -> {

                // After DOM load the checkout is configured inline. A decline navigates to the
                // internal error URL with the encoded message. Any callback first follows a
                // redirect URL if one is present, then after 3000 ms navigates to the internal
                // close URL, which shouldInterceptRequest treats as success.
                val html = "<html>\n" +
                        "<head>\n" +
                        "    <meta charset=\"UTF-8\">\n" +
                        "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\">\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "<div id=\"fondy_checkout\"></div>\n" +
                        "<script type=\"text/javascript\">\n" +
                        "    document.addEventListener(\"DOMContentLoaded\", function(event) {\n" +
                        "        \$ipsp.get('checkout').config({\n" +
                        "            'wrapper': '#fondy_checkout',\n" +
                        "            'ismodal': false,\n" +
                        "        }).scope(function(){\n" +
                        "            this.action('decline',function(data, type){\n" +
                        "                window.location = 'le_internal://fondy/error?message=' + encodeURIComponent(data.error.message);\n" +
                        "            });\n" +
                        "            this.unbind('callback').action('callback', function(data, type) {\n" +
                        "                if (data.action === 'redirect' && data.url.length > 0) {\n" +
                        "                    this.iframe.src = data.url;\n" +
                        "                }\n" +
                        "                setTimeout(function() {\n" +
                        "                    window.location = 'le_internal://fondy/close';\n" +
                        "                }, 3000)\n" +
                        "            });\n" +
                        "            this.loadUrl('${_fondyModel?.url}');\n" +
                        "        });\n" +
                        "    });\n" +
                        "</script>\n" +
                        "<script src=\"https://pay.fondy.eu/static_common/v1/checkout/ipsp.js\"></script>\n" +
                        "</body>\n" +
                        "</html>"
                initWebView(this, html)
            }

            PaymentType.PAY_E_EZY.value -> {
                // Here the string passed on is a URL, not HTML; an absent model yields an empty
                // string.
                initWebView(this, _payEEzyModel?.payFormUrl.orEmpty())
            }

            PaymentType.FIRST_ATLANTIC.value -> {
                initWebView(this, _firstAtlantic?.url.orEmpty())
            }
        }
    }

    /**
     * loadHtml is HTML for LIQ_PAY and FONDY but a URL for the other two types; the final if below
     * decides which loader interprets it.
     */
    private fun initWebView(binding: FragmentLiqPayWebViewBinding, loadHtml: String) {
        with(binding) {
            webPageContainer.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Launching on lifecycleScope keeps the visibility change on the main thread
                    // and tied to the fragment's lifecycle.
                    lifecycleScope.launch {
                        webPageContainer.visibility = View.VISIBLE
                    }
                }

                // for redirect to privat24 app
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return if (url?.contains("privat24://") == true) {
                        try {
                            val uri = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_VIEW).setData(uri)
                            startActivity(intent)
                        } catch (e: Exception) {
                            // If no activity could open the link, the store listing for that
                            // package is opened instead; when even that fails the error is
                            // swallowed and the click is still consumed.
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.data = Uri.parse("market://details?id=ua.privatbank.ap24")
                            try {
                                startActivity(intent)
                            } catch (ignored: ActivityNotFoundException) {
                            }
                        }
                        true
                    } else {
                        false
                    }
                }

                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // The default response is always returned, so the inspection below never
                    // alters what the page receives.
                    val rez = super.shouldInterceptRequest(view, request)
                    Log.e("REQUEST_URL", request?.url.toString())
                    try {
                        when (_paymentType) {
                            PaymentType.LIQ_PAY.value -> {
                                // Any request carrying an order_id parameter, e.g.
                                // ...?order_id=42, marks success; the guard keeps a later request
                                // without it from resetting the flag to false.
                                val orderId = request?.url?.getQueryParameter("order_id")
                                if (!_isSuccess) {
                                    _isSuccess = orderId != null
                                }
                                if (request?.url?.toString()?.contains("le_internal://liqpay/close") == true) {
                                    // dismiss must run on the main thread, so it is posted to
                                    // lifecycleScope from this background callback.
                                    lifecycleScope.launch { dismiss() }
                                }
                            }

                            PaymentType.FONDY.value -> {
                                // The close URL is reached only through the scripted 3000 ms
                                // timer, so it counts as success; the error URL dismisses with the
                                // flag untouched.
                                if (request?.url?.toString()?.contains("le_internal://fondy/close") == true) {
                                    _isSuccess = true
                                    lifecycleScope.launch { dismiss() }
                                } else if (request?.url?.toString()?.contains("le_internal://fondy/error") == true) {
                                    lifecycleScope.launch { dismiss() }
                                }
                            }

                            PaymentType.PAY_E_EZY.value -> {
                                if (request?.url?.toString()?.contains("leinternal://payeezy/close?error=0&clientToken=") == true) {
                                    _payEEzyClientToken =
                                        request.url.getQueryParameter("clientToken").toString()
                                    _isSuccess = true
                                    lifecycleScope.launch { dismiss() }
                                } else if (request?.url?.toString()?.contains("leinternal://payeezy/close") == true) {
                                    lifecycleScope.launch { dismiss() }
                                }
                            }

                            PaymentType.FIRST_ATLANTIC.value -> {
                                // Only a success URL dismisses here; other URLs leave the sheet
                                // open and the flag unchanged.
                                if (request?.url.toString()
                                        .contains("leinternal://first-atlantic/success")
                                ) {
                                    _isSuccess = true
                                    lifecycleScope.launch { dismiss() }
                                }
                            }
                        }
                    } catch (ex: UnsupportedOperationException) {
                        // Opaque, non-hierarchical URIs make getQueryParameter throw this
                        // exception. It is printed, and the default response is still returned.
                        System.out.print(ex.message)
                    }
                    return rez
                }
            }

            // The inline pages and the checkout scripts they pull in need JavaScript, so it is
            // enabled before anything is loaded.
            webPageContainer.settings.javaScriptEnabled = true

            if (_paymentType == PaymentType.PAY_E_EZY.value || _paymentType == PaymentType.FIRST_ATLANTIC.value) {
                webPageContainer.loadUrl(loadHtml)
            } else {
                // Inline HTML is declared as UTF-8 text/html so the encoding matches the page's
                // own meta charset.
                webPageContainer.loadDataWithBaseURL(
                    webPageContainer.url,
                    loadHtml,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether triggered by a watched URL or otherwise. It reports the
        // current success flag and token; a dismissal before any success reports false and an
        // empty token.
        _callback?.invoke(_isSuccess, _payEEzyClientToken)
    }

    /**
     * Must be called before the sheet is dismissed; a later call replaces the earlier callback.
     */
    fun callback(callback: (isSuccessSignature: Boolean, payEEzyClientToken: String) -> Unit) {
        _callback = callback
    }
}
