package a9;

/**
 * Stands in for kotlin-reflect's shaded internal kotlin.reflect.jvm.internal.impl.types.checker.TypeIntersector, the
 * receiver (owner) of the isStrictSupertype reference q_2.
 */
public final class o_2 {
    public static final o_2 INSTANCE = new o_2();
}
