package com.galtadex.melteto.ui.base

import androidx.fragment.app.Fragment

/** The base of the app's fragments. */
abstract class BaseNewFragment : Fragment()
