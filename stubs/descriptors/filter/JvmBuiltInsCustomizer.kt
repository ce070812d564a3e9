// Stands in for kotlin-reflect's internal JvmBuiltInsCustomizer (kotlin.reflect.jvm.internal.impl.builtins.jvm) as
// DeclarationClassFilter reads it: its private j2kClassMapper, whose isMutable(ClassDescriptor) tells a mutable
// Java collection class (JavaToKotlinClassMapper) from a read-only one.
package descriptors.filter

import descriptors.ClassDescriptor

class JvmBuiltInsCustomizer(val j2kClassMapper: JavaToKotlinClassMapper = JavaToKotlinClassMapper()) {
    class JavaToKotlinClassMapper {
        private val mutable = setOf("kotlin.collections.MutableIterable", "kotlin.collections.MutableCollection",
            "kotlin.collections.MutableList", "kotlin.collections.MutableSet", "kotlin.collections.MutableMap",
            "kotlin.collections.MutableMap.MutableEntry", "kotlin.collections.MutableListIterator",
            "kotlin.collections.MutableIterator")

        fun isMutable(cd: ClassDescriptor): Boolean = cd.fqName.asString() in mutable
    }
}
