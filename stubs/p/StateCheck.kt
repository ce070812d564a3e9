// Stands in for R8's enum-unboxing ordinal helper of kotlin.collections.AbstractIterator's State
// (1 Ready, 2 NotReady, 3 Done, 4 Failed -> ordinal 0..3).
package p

object StateCheck {
    @JvmStatic
    fun check(state: Int): Int = state - 1
}
