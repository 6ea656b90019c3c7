/*
 * Tests one int value and answers whether it is acceptable.
 */
package unnamed;

public interface IntValidator {
    boolean isValid(int value);
}
