package expr;

/** Stands in for play-services-measurement's obfuscated script-engine op codes (zzbv); a command's name is its code. */
public enum OpCode {
    ADD(0), SUBTRACT(1), MULTIPLY(2), DIVIDE(3),
    EQUALS(4), LESS_THAN(5),
    AND(6), OR(7), NOT(8),
    VAR(9), GET(10),
    IF(11),
    CONCAT(12),
    TYPEOF(13);

    public final int code;

    OpCode(int code) {
        this.code = code;
    }

    public static OpCode of(String name) {
        return values()[Integer.parseInt(name)];
    }
}
