package z8;

import java.util.Arrays;
import java.util.List;

/**
 * Stands in for kotlin-reflect's shaded internal kotlin.reflect.jvm.internal.impl.types.KotlinType, reduced to a
 * named type and its direct supertypes (enough for the subtype checks of a9.k_2).
 */
public class b0_2 {
    public final String name;
    public final List<b0_2> supertypes;

    public b0_2(String name, b0_2... supertypes) {
        this.name = name;
        this.supertypes = Arrays.asList(supertypes);
    }

    @Override
    public String toString() {
        return name;
    }
}
