package io.melteto.product

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import io.melteto.product.databinding.EachLbSwitchViewBinding
import io.melteto.product.databinding.ProductCountingViewBinding

/** Adds the product_counting_view layout into parent and binds it. */
fun createProductCountingBinding(context: Context, parent: ViewGroup): ProductCountingViewBinding =
    ProductCountingViewBinding.inflate(LayoutInflater.from(context), parent)

/** Adds the each_lb_switch_view layout into parent and binds it. */
fun createEachLbSwitchBinding(context: Context, parent: ViewGroup): EachLbSwitchViewBinding =
    EachLbSwitchViewBinding.inflate(LayoutInflater.from(context), parent)
