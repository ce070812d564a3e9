package types.checker;

import types.KotlinType;

/**
 * Stands in for kotlin-reflect's shaded internal NewKotlinTypeCheckerImpl (types.checker): isSubtypeOf and
 * equalTypes over the supertypes of types.KotlinType.
 */
public final class NewKotlinTypeCheckerImpl {
    public boolean isSubtypeOf(KotlinType subtype, KotlinType supertype) {
        // Compares names only; kotlin-reflect's checker also weighs nullability and type
        // arguments.
        if (subtype == supertype || subtype.name.equals(supertype.name)) {
            return true;
        }
        for (KotlinType direct : subtype.supertypes) {
            if (isSubtypeOf(direct, supertype)) {
                return true;
            }
        }
        return false;
    }

    public boolean equalTypes(KotlinType a, KotlinType b) {
        return isSubtypeOf(a, b) && isSubtypeOf(b, a);
    }
}
