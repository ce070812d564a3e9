// Stands in for kotlin-reflect's shaded internal kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor,
// reduced to its fully qualified name.
package k7

open class ClassDescriptor(val fqName: String)
