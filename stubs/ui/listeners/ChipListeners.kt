// Stands in for Material Chip's private fields as the checked-change lambda of Chip's constructor reads them
// (merged into CheckedChangeListener's Chip branch): onCheckedChangeListenerInternal (u; its a() passes the chip
// and its checked state to the MaterialCheckable listener) and onCheckedChangeListener (t).
package ui.listeners

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable

class ChipInternalListener(private val chip: Chip, private val listener: MaterialCheckable.OnCheckedChangeListener<Chip>) {
    fun a() = listener.onCheckedChanged(chip, chip.isChecked)
}

private fun Chip.privateField(name: String): Any? =
    Chip::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

@Suppress("UNCHECKED_CAST")
val Chip.u: ChipInternalListener?
    get() = (privateField("onCheckedChangeListenerInternal") as MaterialCheckable.OnCheckedChangeListener<Chip>?)
        ?.let { ChipInternalListener(this, it) }

val Chip.t: CompoundButton.OnCheckedChangeListener?
    get() = privateField("onCheckedChangeListener") as CompoundButton.OnCheckedChangeListener?
