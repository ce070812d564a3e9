package cache;

/** Stands in for kotlin-reflect's internal JavaResolverCache.EMPTY (load.java.components): a cache that keeps nothing. */
public final class ResolverCache {
    public static final ResolverCache INSTANCE = new ResolverCache();

    private ResolverCache() {
    }
}
