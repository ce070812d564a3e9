package structure;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/**
 * Stands in for kotlin-reflect's internal load.java.structure.JavaClass (here over a loaded java.lang.Class, as
 * ReflectJavaClass does): fq name, outer class, simple name and light-class origin (checkOrigin).
 */
public final class JavaClass {
    private final Class<?> type;

    public JavaClass(Class<?> type) {
        this.type = type;
    }

    /** Null for local and anonymous classes, which have no qualified name. */
    public FqName getFqName() {
        String name = type.getCanonicalName();
        return name == null ? null : new FqName(name);
    }

    /** The light-class origin kind; only Kotlin light classes have one, a loaded class has none. */
    public Object checkOrigin() {
        return null;
    }

    public JavaClass getOuterClass() {
        Class<?> outer = type.getDeclaringClass();
        return outer == null ? null : new JavaClass(outer);
    }

    public String getName() {
        return type.getSimpleName();
    }
}
