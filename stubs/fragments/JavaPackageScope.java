package fragments;

import java.util.HashMap;
import java.util.Map;

import descriptors.ClassDescriptor;
import structure.JavaClass;

/** Stands in for kotlin-reflect's internal LazyJavaPackageScope: the classes of one package by name. */
public final class JavaPackageScope {
    private final Map<String, ClassDescriptor> classes = new HashMap<>();

    public void add(ClassDescriptor descriptor) {
        classes.put(descriptor.getName(), descriptor);
    }

    /** findClassifierByJavaClass: the class of that name in this package. */
    public ClassDescriptor findClass(String name, JavaClass javaClass) {
        return classes.get(name);
    }
}
