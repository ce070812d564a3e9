package types.checker;

/**
 * Stands in for kotlin-reflect's shaded internal NewKotlinTypeChecker (types.checker): its Companion and the
 * Companion's Default checker.
 */
public interface NewKotlinTypeChecker {
    Companion Companion = new Companion();

    final class Companion {
        public static final NewKotlinTypeCheckerImpl Default = new NewKotlinTypeCheckerImpl();
    }
}
