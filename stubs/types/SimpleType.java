package types;

/** Stands in for kotlin-reflect's shaded internal kotlin.reflect.jvm.internal.impl.types.SimpleType. */
public class SimpleType extends KotlinType {
    public SimpleType(String name, KotlinType... supertypes) {
        super(name, supertypes);
    }
}
