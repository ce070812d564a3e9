package a9;

import z8.b0_2;

/**
 * Stands in for kotlin-reflect's shaded internal NewKotlinTypeCheckerImpl (types.checker): isSubtypeOf (d) and
 * equalTypes (b) over the supertypes of z8.b0_2.
 */
public final class k_2 {
    public boolean d(b0_2 subtype, b0_2 supertype) {
        if (subtype == supertype || subtype.name.equals(supertype.name)) {
            return true;
        }
        for (b0_2 direct : subtype.supertypes) {
            if (d(direct, supertype)) {
                return true;
            }
        }
        return false;
    }

    public boolean b(b0_2 a, b0_2 b) {
        return d(a, b) && d(b, a);
    }
}
