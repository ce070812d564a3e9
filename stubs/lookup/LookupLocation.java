package lookup;

/** Stands in for kotlin-reflect's internal incremental.components.NoLookupLocation (where a lookup comes from). */
public enum LookupLocation {
    FROM_JAVA_LOADER
}
