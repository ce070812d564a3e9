/*
 * A predicate that keeps a callable member only when its kind is DECLARATION and the customizer's
 * mapper reports its containing class as mutable.
 */
package descriptors.filter

import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind

class DeclarationClassFilter(val customizer: JvmBuiltInsCustomizer) :
    (CallableMemberDescriptor) -> Boolean {
    override fun invoke(element: CallableMemberDescriptor): Boolean {
        // The cast throws if the container is not a class.
        return element.getKind() == Kind.DECLARATION &&
                customizer.j2kClassMapper.isMutable(element.getContainingDeclaration() as ClassDescriptor)
    }
}
