package names;

/** Stands in for kotlin-reflect's internal kotlin.reflect.jvm.internal.impl.name.FqName: a dotted qualified name. */
public final class FqName {
    private final String fqName;

    public FqName(String fqName) {
        this.fqName = fqName;
    }

    public FqName parent() {
        if (fqName.isEmpty()) {
            throw new IllegalStateException("root");
        }
        int dot = fqName.lastIndexOf('.');
        return new FqName(dot < 0 ? "" : fqName.substring(0, dot));
    }

    public String asString() {
        return fqName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FqName && ((FqName) o).fqName.equals(fqName);
    }

    @Override
    public int hashCode() {
        return fqName.hashCode();
    }

    @Override
    public String toString() {
        return fqName;
    }
}
