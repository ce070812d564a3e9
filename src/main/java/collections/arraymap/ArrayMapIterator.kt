/*
 * Lazily finds the next non-null slot of the backing array: hasNext scans forward from index and
 * caches that element in nextValue, and next hands it out and resets state so the following
 * hasNext call scans again.
 */
package collections.arraymap

import util.ArrayMapIteratorImpl
import java.util.NoSuchElementException

abstract class ArrayMapIterator<T> : Iterator<T> {
    // 1 = value ready, 2 = not computed yet, 3 = exhausted, 4 = computing / failed
    var state = 2
    var nextValue : T? = null

    override fun hasNext(): Boolean {
        // If a scan threw partway, state stays at 4, and every later call then fails at this
        // check.
        require(state != 4)
        return when (state - 1) {
            0 -> true
            2 -> false
            else -> {
                state = 4
                val thisValue = this as ArrayMapIteratorImpl
                // advance to the next non-null slot of the backing array
                while (true) {
                    thisValue.index++
                    if (thisValue.index >= thisValue.map.array.size) {
                        state = 3
                        break
                    }
                    if (thisValue.map.array[thisValue.index] != null) {
                        nextValue = (thisValue.map.array[thisValue.index] as T)
                        state = 1
                        break
                    }
                }
                state == 1
            }
        }
    }

    override fun next(): T {
        if(!hasNext()) {
            throw NoSuchElementException()
        }
        // Setting state back to 2 makes the next hasNext call resume the scan after the current
        // index.
        state = 2

        return nextValue as T
    }
}
