// Stand-in for the Lokalise translation SDK, which no registry here serves: it wraps the context
// and adds no remote translations, so the app's own string resources are used as they are.
package com.lokalise.sdk

import android.content.Context
import android.content.ContextWrapper

object LokaliseContextWrapper {
    @JvmStatic
    fun wrap(context: Context): Context = ContextWrapper(context)
}
