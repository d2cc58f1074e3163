/*
 * Declares a final class whose only constructor is private, with no members.
 */
package unnamed;

public final class UtilityHolder2 {

	private UtilityHolder2() {
	}
}
