package packages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fragments.JavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Stands in for kotlin-reflect's internal LazyJavaPackageFragmentProvider: the package fragments of each package. */
public final class PackageFragmentProvider {
    private final Map<FqName, List<JavaPackageFragment>> fragments = new HashMap<>();

    public void add(JavaPackageFragment fragment) {
        List<JavaPackageFragment> list = fragments.get(fragment.fqName);
        if (list == null) {
            list = new ArrayList<>();
            fragments.put(fragment.fqName, list);
        }
        list.add(fragment);
    }

    /**
     * Answers only fragments added here; kotlin-reflect's provider creates a package's single
     * fragment on demand.
     */
    public List<JavaPackageFragment> getPackageFragments(FqName fqName) {
        List<JavaPackageFragment> list = fragments.get(fqName);
        return list == null ? new ArrayList<>() : list;
    }
}
