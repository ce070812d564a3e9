package descriptors;

/** Stands in for kotlin-reflect's internal descriptors.ClassifierDescriptor (a class, type alias or type parameter). */
public interface ClassifierDescriptor {
    String getName();
}
