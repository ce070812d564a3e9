// Stands in for kotlin-reflect's shaded internal kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
// (getKind() and getContainingDeclaration(); the Kind is kotlin-reflect's own).
package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind

interface CallableMemberDescriptor {
    fun getKind(): Kind
    fun getContainingDeclaration(): Any?
}
