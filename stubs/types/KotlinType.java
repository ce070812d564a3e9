package types;

import java.util.Arrays;
import java.util.List;

/**
 * Stands in for kotlin-reflect's shaded internal kotlin.reflect.jvm.internal.impl.types.KotlinType, reduced to a
 * named type and its direct supertypes (enough for the subtype checks of types.checker.NewKotlinTypeCheckerImpl).
 */
public class KotlinType {
    public final String name;
    public final List<KotlinType> supertypes;

    public KotlinType(String name, KotlinType... supertypes) {
        this.name = name;
        this.supertypes = Arrays.asList(supertypes);
    }

    @Override
    public String toString() {
        return name;
    }
}
