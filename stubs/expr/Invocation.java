package expr;

import java.util.ArrayList;
import java.util.Arrays;

/** Stands in for play-services-measurement's obfuscated script-engine command value (zzar): a name and arguments. */
public final class Invocation extends Value {
    public final String name;
    public final ArrayList<Value> arguments;

    public Invocation(String name, Value... arguments) {
        super(name);
        this.name = name;
        this.arguments = new ArrayList<>(Arrays.asList(arguments));
    }
}
