package unnamed;

import com.google.common.annotations.GwtIncompatible;

@GwtIncompatible
public interface ValueStore {
  boolean isReady();

  /**
   * Looks up the entry for the given hash.
   * @param hash the hash to look up.
   * @return the entry for the hash.
   */
  CacheEntry findEntry(final String hash);
}
