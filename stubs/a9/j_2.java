package a9;

/**
 * Stands in for kotlin-reflect's shaded internal NewKotlinTypeChecker (types.checker): its Companion (b) and the
 * Companion's Default checker (a_2.b).
 */
public interface j_2 {
    a_2 b = new a_2();

    final class a_2 {
        public static final k_2 b = new k_2();
    }
}
