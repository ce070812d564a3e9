package scopes;

import java.util.HashMap;
import java.util.Map;

import descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;

/** Stands in for kotlin-reflect's internal resolve.scopes.MemberScope: classifiers by name (getContributedClassifier). */
public final class MemberScope {
    private final Map<String, ClassifierDescriptor> classifiers = new HashMap<>();

    public void add(ClassifierDescriptor classifier) {
        classifiers.put(classifier.getName(), classifier);
    }

    /**
     * The lookup location is ignored in this stub, while kotlin-reflect's scopes take it so that a
     * lookup can be recorded.
     */
    public ClassifierDescriptor findClassifier(String name, LookupLocation location) {
        return classifiers.get(name);
    }
}
