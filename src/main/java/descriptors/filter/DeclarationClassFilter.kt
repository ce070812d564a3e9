package descriptors.filter

import k7.ClassDescriptor
import k7.b_2

class DeclarationClassFilter(val resolver: ColorPickerCancelListener) :
    (b_2) -> Boolean {
    override fun invoke(element: b_2): Boolean {
        // Kind is checked first, so the cast only runs on DECLARATION elements.
        return element.u() == b_2.a_2.DECLARATION &&
                resolver.descriptorResolver.accepts(element.b_5() as ClassDescriptor)
    }
}
