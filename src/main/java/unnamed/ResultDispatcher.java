/*
 * Callback that receives a batch of result entries together with their source.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface ResultDispatcher extends BaseResultListener {
    void dispatch(@NotNull ResultSource source, @NotNull Collection<ResultEntry> results);
}
