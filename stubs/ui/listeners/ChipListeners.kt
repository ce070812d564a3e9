// Stands in for Material Chip's private fields as the checked-change lambda of Chip's constructor reads them
// (merged into CheckedChangeListener's Chip branch): onCheckedChangeListenerInternal (its onCheckedChanged() passes
// the chip and its checked state to the MaterialCheckable listener) and onCheckedChangeListener.
package ui.listeners

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable

class ChipInternalListener(private val chip: Chip, private val listener: MaterialCheckable.OnCheckedChangeListener<Chip>) {
    fun onCheckedChanged() = listener.onCheckedChanged(chip, chip.isChecked)
}

private fun Chip.privateField(name: String): Any? =
    Chip::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

@Suppress("UNCHECKED_CAST")
val Chip.onCheckedChangeListenerInternal: ChipInternalListener?
    get() = (privateField("onCheckedChangeListenerInternal") as MaterialCheckable.OnCheckedChangeListener<Chip>?)
        ?.let { ChipInternalListener(this, it) }

val Chip.onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?
    get() = privateField("onCheckedChangeListener") as CompoundButton.OnCheckedChangeListener?
