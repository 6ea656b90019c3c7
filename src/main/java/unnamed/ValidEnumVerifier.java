/*
 * Accepts only 0 and 1; every other int, negatives included, is invalid.
 */
package unnamed;

public final class ValidEnumVerifier implements IntValidator {
    public static final IntValidator instance = new ValidEnumVerifier();

    @Override
    public final boolean isValid(int i) {
        return i == 0 || i == 1;
    }
}
