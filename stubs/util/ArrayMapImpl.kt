// Stands in for kotlin-reflect's ArrayMapImpl$iterator$1 (kotlin.reflect.jvm.internal.impl.util; its index and the
// map's data array are private): the iterator over the sparse backing array of an ArrayMapImpl.
package util

import collections.arraymap.ArrayMapIterator

class ArrayMapImpl<T>(val array: Array<Any?>) : Iterable<T> {
    override fun iterator(): Iterator<T> = ArrayMapIteratorImpl(this)
}

class ArrayMapIteratorImpl<T>(val map: ArrayMapImpl<T>) : ArrayMapIterator<T>() {
    var index = -1
}
