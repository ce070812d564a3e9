package expr;

import java.util.Objects;

/** Stands in for play-services-measurement's obfuscated script-engine value (zzap): a number, string or boolean. */
public class Value {
    public final Object value;

    public Value(Object value) {
        this.value = value;
    }

    public double number() {
        return ((Number) value).doubleValue();
    }

    public boolean bool() {
        return Boolean.TRUE.equals(value);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Objects.equals(((Value) o).value, value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
