package expr;

/** Stands in for play-services-measurement's obfuscated script-engine precondition check on the scope. */
public final class ScopeChecks {
    private ScopeChecks() {
    }

    public static void verify(Scope scope) {
        if (scope == null) {
            throw new IllegalStateException("No scope to evaluate in");
        }
    }
}
