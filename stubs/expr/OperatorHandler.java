package expr;

import java.util.Collections;
import java.util.List;

/**
 * Stands in for play-services-measurement's obfuscated script-engine evaluators merged under one class: kind 0
 * arithmetic, 1 comparison, 2 logic, 3 the fallback for names no evaluator registered (it rejects them).
 */
public final class OperatorHandler extends Handler {
    private final int kind;

    public OperatorHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0: Collections.addAll(opCodes, OpCode.ADD, OpCode.SUBTRACT, OpCode.MULTIPLY, OpCode.DIVIDE); break;
            case 1: Collections.addAll(opCodes, OpCode.EQUALS, OpCode.LESS_THAN); break;
            case 2: Collections.addAll(opCodes, OpCode.AND, OpCode.OR, OpCode.NOT); break;
            default: break;
        }
    }

    @Override
    public Value evaluate(String name, Scope scope, List<Value> a) {
        if (kind == 3) {
            throw unsupported(name);
        }
        switch (OpCode.of(name)) {
            case ADD: return new Value(a.get(0).number() + a.get(1).number());
            case SUBTRACT: return new Value(a.get(0).number() - a.get(1).number());
            case MULTIPLY: return new Value(a.get(0).number() * a.get(1).number());
            case DIVIDE: return new Value(a.get(0).number() / a.get(1).number());
            case EQUALS: return new Value(a.get(0).equals(a.get(1)));
            case LESS_THAN: return new Value(a.get(0).number() < a.get(1).number());
            case AND: return new Value(a.get(0).bool() && a.get(1).bool());
            case OR: return new Value(a.get(0).bool() || a.get(1).bool());
            case NOT: return new Value(!a.get(0).bool());
            default: throw unsupported(name);
        }
    }
}
