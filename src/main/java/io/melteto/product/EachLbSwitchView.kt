/*
 * A two-option switch between the Each and LB price units, built on an inflated binding. Tapping a
 * label only reports that unit to the listener and does not move the highlight, so the owner must
 * call selectItem to change it. Each styling setter stores its value and reruns makeView, which
 * paints the selected and unselected labels and the root background from the current state.
 */
package io.melteto.product

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import io.melteto.models.enum_.PriceUnitType

class EachLbSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {


    fun interface EventListener {
        fun onItemSelected(value: PriceUnitType)
    }

    private var _listener: EventListener? = null
    fun setOnTabSelectedListener(listener: EventListener?) {
        _listener = listener
    }

    /**
     * Inflated on first access, which happens in init when the click listeners are attached.
     */
    private val _binding by lazy {
        createEachLbSwitchBinding(context = context, this)
    }

    /**
     * Defaults to Each, so makeView highlights Each until selectItem is called with another unit.
     */
    private var _selectedItem = PriceUnitType.Each
    private var _selectedTextColor: Int? = null
    private var _unSelectedTextColor: Int? = null
    private var _selectedItemBackground: GradientDrawable? = null
    private var _background: GradientDrawable? = null


    init {
        _selectedItem = PriceUnitType.Each
        _binding.each.setOnClickListener {
            _listener?.onItemSelected(PriceUnitType.Each)
        }
        _binding.lb.setOnClickListener {
            _listener?.onItemSelected(PriceUnitType.LB)
        }
    }

    /**
     * A null unit is ignored and the current selection stays.
     */
    fun selectItem(priceUnitType: PriceUnitType?) {
        if (priceUnitType == null)
            return

        _selectedItem = priceUnitType
        makeView()
    }

    fun setUnselectedTextColor(color: Int) {
        _unSelectedTextColor = color
        makeView()
    }

    fun setSelectedTextColor(color: Int) {
        _selectedTextColor = color
        makeView()
    }

    fun setSelectedItemBackground(drawable: GradientDrawable) {
        _selectedItemBackground = drawable
        makeView()
    }

    /**
     * Takes a GradientDrawable, so it is a separate overload of View.setBackground(Drawable). It
     * styles the inner root layout, and only calls typed as GradientDrawable reach it.
     */
    fun setBackground(drawable: GradientDrawable) {
        _background = drawable
        makeView()
    }

    fun setTextPadding(left: Int, top: Int, right: Int, bottom: Int) {
        _binding.each.setPadding(left, top, right, bottom)
        _binding.lb.setPadding(left, top, right, bottom)
    }

    /**
     * A color that was never set is not applied, so that label keeps its previous color, but
     * backgrounds are always assigned. For example, with LB selected, lb gets the selected
     * background and each gets none.
     */
    private fun makeView() {
        _binding.apply {
            if (_selectedItem == PriceUnitType.Each) {
                _selectedTextColor?.let { each.setTextColor(it) }
                _unSelectedTextColor?.let { lb.setTextColor(it) }
                each.background = _selectedItemBackground
                lb.background = null
            } else if (_selectedItem == PriceUnitType.LB) {
                _selectedTextColor?.let { lb.setTextColor(it) }
                _unSelectedTextColor?.let { each.setTextColor(it) }
                each.background = null
                lb.background = _selectedItemBackground
            }
            rootLayout.background = _background

        }
    }

    /**
     * Padding goes to the inner root layout instead of this FrameLayout.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        _binding.rootLayout.setPadding(left, top, right, bottom)
    }
}
