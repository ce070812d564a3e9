// Stands in for kotlin-reflect's internal JvmBuiltInsCustomizer (kotlin.reflect.jvm.internal.impl.builtins.jvm) as
// DeclarationClassFilter reads it: its private j2kClassMapper, whose isMutable(ClassDescriptor) tells a mutable
// Java collection class (JavaToKotlinClassMapper) from a read-only one.
package descriptors.filter

import k7.ClassDescriptor

class ColorPickerCancelListener(val descriptorResolver: ClassMapper = ClassMapper()) {
    class ClassMapper {
        private val mutable = setOf("kotlin.collections.MutableIterable", "kotlin.collections.MutableCollection",
            "kotlin.collections.MutableList", "kotlin.collections.MutableSet", "kotlin.collections.MutableMap",
            "kotlin.collections.MutableMap.MutableEntry", "kotlin.collections.MutableListIterator",
            "kotlin.collections.MutableIterator")

        fun accepts(cd: ClassDescriptor): Boolean = cd.fqName in mutable
    }
}
