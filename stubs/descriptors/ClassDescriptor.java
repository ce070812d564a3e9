package descriptors;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import scopes.MemberScope;

/** Stands in for kotlin-reflect's internal descriptors.ClassDescriptor: a class with the scope of its nested classes. */
public class ClassDescriptor implements ClassifierDescriptor {
    public final FqName fqName;
    private final MemberScope innerScope = new MemberScope();

    public ClassDescriptor(FqName fqName) {
        this.fqName = fqName;
    }

    @Override
    public String getName() {
        String name = fqName.asString();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public MemberScope getInnerScope() {
        return innerScope;
    }
}
