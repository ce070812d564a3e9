package z8;

/** Stands in for kotlin-reflect's shaded internal kotlin.reflect.jvm.internal.impl.types.SimpleType. */
public class i0_2 extends b0_2 {
    public i0_2(String name, b0_2... supertypes) {
        super(name, supertypes);
    }
}
