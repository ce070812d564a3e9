package fragments;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/**
 * Stands in for kotlin-reflect's internal LazyJavaPackageFragment: a package fragment whose scope (JvmPackageScope)
 * holds the Java classes of the package (javaScope).
 */
public final class JavaPackageFragment {
    public final FqName fqName;
    public final Scope scope = new Scope();

    public JavaPackageFragment(FqName fqName) {
        this.fqName = fqName;
    }

    public static final class Scope {
        public final JavaPackageScope javaScope = new JavaPackageScope();
    }
}
