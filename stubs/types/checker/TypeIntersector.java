package types.checker;

/**
 * Stands in for kotlin-reflect's shaded internal kotlin.reflect.jvm.internal.impl.types.checker.TypeIntersector, the
 * receiver (owner) of the isStrictSupertype reference IsStrictSupertypeReference.
 */
public final class TypeIntersector {
    public static final TypeIntersector INSTANCE = new TypeIntersector();
}
