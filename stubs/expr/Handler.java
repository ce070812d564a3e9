package expr;

import java.util.ArrayList;
import java.util.List;

/** Stands in for play-services-measurement's obfuscated script-engine evaluator base (zzaw): the op codes it runs. */
public abstract class Handler {
    public final List<OpCode> opCodes = new ArrayList<>();

    public abstract Value evaluate(String name, Scope scope, List<Value> arguments);

    protected final IllegalArgumentException unsupported(String name) {
        return new IllegalArgumentException("Command not supported: " + name);
    }
}
