// Stands in for kotlin-reflect's shaded internal kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
// (getKind() = u(), getContainingDeclaration() = b_5(), Kind = a_2).
package k7

interface b_2 {
    fun u(): a_2
    fun b_5(): Any?

    enum class a_2 { DECLARATION, FAKE_OVERRIDE, DELEGATION, SYNTHESIZED }
}
