package expr;

import java.util.HashMap;
import java.util.Map;

/** Stands in for play-services-measurement's obfuscated script-engine scope (zzg): variables, with a parent scope. */
public final class Scope {
    public final Scope parent;
    private final Map<String, Value> values = new HashMap<>();

    public Scope(Scope parent) {
        this.parent = parent;
    }

    public Scope createChild() {
        return new Scope(this);
    }

    public void put(String name, Value value) {
        values.put(name, value);
    }

    public Value get(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        if (parent != null) {
            return parent.get(name);
        }
        throw new IllegalArgumentException(name + " is not defined");
    }

    public boolean has(String name) {
        return values.containsKey(name);
    }
}
