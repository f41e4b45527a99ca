/*
 * A base for bottom sheets. onCreateView inflates the subclass's binding and hands it to initView
 * before returning its root. onStart, once the dialog exists, sizes the sheet and opens it
 * expanded.
 */
package com.galtadex.melteto.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet over a view binding: the subclass inflates the binding and sets it up in initView.
 * It opens expanded, marginTop below the top of the screen; a match-parent sheet fills the rest of
 * the screen, and a lockable one cannot be dragged down.
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    abstract val marginTop: Int

    abstract fun isLockable(): Boolean

    abstract fun isMatchParent(): Boolean

    abstract fun initView(binding: VB)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        this.inflater(inflater, container, false).also { initView(it) }.root

    override fun onStart() {
        super.onStart()
        // The sheet view exists only once the dialog is showing, hence onStart. Without that view
        // nothing is changed.
        val sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        if (isMatchParent())
            // For example, a screen 2000 pixels high with marginTop 100 gives a sheet 1900 pixels
            // high, so marginTop is in pixels.
            sheet.layoutParams.height = resources.displayMetrics.heightPixels - marginTop
        (dialog as BottomSheetDialog).behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // A lockable sheet cannot be dragged, so dragging never collapses or dismisses it.
            isDraggable = !isLockable()
        }
    }
}
