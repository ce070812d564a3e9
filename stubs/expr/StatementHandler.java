package expr;

import java.util.Collections;
import java.util.List;

/**
 * Stands in for play-services-measurement's obfuscated script-engine evaluators merged under one class: kind 0
 * variables (define, read), 1 conditional, 2 string concatenation, 3 typeof.
 */
public final class StatementHandler extends Handler {
    public StatementHandler(int kind) {
        switch (kind) {
            case 0: Collections.addAll(opCodes, OpCode.VAR, OpCode.GET); break;
            case 1: opCodes.add(OpCode.IF); break;
            case 2: opCodes.add(OpCode.CONCAT); break;
            default: opCodes.add(OpCode.TYPEOF); break;
        }
    }

    @Override
    public Value evaluate(String name, Scope scope, List<Value> a) {
        switch (OpCode.of(name)) {
            case VAR: scope.put(String.valueOf(a.get(0).value), a.get(1)); return a.get(1);
            case GET: return scope.get(String.valueOf(a.get(0).value));
            case IF: return a.get(0).bool() ? a.get(1) : a.get(2);
            case CONCAT: {
                StringBuilder text = new StringBuilder();
                for (Value v : a) {
                    text.append(v);
                }
                return new Value(text.toString());
            }
            case TYPEOF: {
                Object v = a.get(0).value;
                return new Value(v == null ? "undefined" : v instanceof Number ? "number" : v instanceof Boolean ? "boolean" : "string");
            }
            default: throw unsupported(name);
        }
    }
}
