/*
 * Two shared labels, each decoded once when the interface initializes.
 */
package unnamed;

public interface StringKeys4 {
    String labelOne = StringLookup.decodeText("");
    String labelTwo = StringLookup.decodeText("");
}
