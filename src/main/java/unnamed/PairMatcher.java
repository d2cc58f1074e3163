/*
 * Declares a single test of whether two non-null TypeSubstitutable values match.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface PairMatcher {

	public boolean matches(
			@NotNull TypeSubstitutable substitutable,
			@NotNull TypeSubstitutable other
	);
}
