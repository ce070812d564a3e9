package expr;

/** Stands in for play-services-measurement's obfuscated script-engine interface that makes a child scope for a value. */
public interface ScopeFactory {
    Scope createChildScope(Value value);
}
