/*
 * Combines several FutureBase inputs into one result. ValueCollector keeps one Optional slot per
 * input, fills each slot by index as its input finishes, and once all are done passes the list to
 * combineValues and completes the outer future. ListAggregateFuture's combineValues unwraps the
 * slots into an unmodifiable list. After releaseResourcesAfterFailure the slot list is null, and
 * later calls only run state checks.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

@GwtCompatible(
    emulated = true
)
public abstract class ValueCollectingFuture<V, C> extends AggregateFuture<V, C> {

    public abstract class ValueCollector extends AggregateFuture<V, C>.RunningState {
        private List<Optional<V>> values;

        public ValueCollector(ImmutableCollection<? extends FutureBase<? extends V>> futures, boolean requireAll) {
            super(futures, requireAll, true);
            // An empty input gets an immutable empty list, so the loop adds nothing and
            // handleAllCompleted combines an empty list.
            this.values = futures.isEmpty() ? ImmutableList.of() : Lists.newArrayListWithCapacity(futures.size());

            // One slot per input future, filled in by index later
            for (int i = 0; i < futures.size(); ++i) {
                // Pre-filling with null lets collectOneValue use set(index, ...) in any completion
                // order.
                this.values.add(null);
            }

        }

        @Override
        public final void collectOneValue(boolean allMustSucceed, int index, V value) {
            List<Optional<V>> current = this.values;
            if (current != null) {
                // fromNullable stores a null result as an absent Optional, which differs from a
                // slot that was never filled.
                current.set(index, Optional.fromNullable(value));
            } else {
                // Reached only after failure cleared the list; throws IllegalStateException unless
                // allMustSucceed is true or the outer future was cancelled.
                Preconditions.checkState(allMustSucceed || ValueCollectingFuture.this.isCancelled(), "Future was done before all dependencies completed");
            }

        }

        @Override
        public final void handleAllCompleted() {
            List<Optional<V>> current = this.values;
            if (current != null) {
                ValueCollectingFuture.this.completeWith(this.combineValues(current));
            } else {
                // With the list cleared, the outer future must already be done, or
                // IllegalStateException is thrown.
                Preconditions.checkState(ValueCollectingFuture.this.isDone());
            }

        }

        @Override
        public void releaseResourcesAfterFailure() {
            super.releaseResourcesAfterFailure();
            // Clearing the list releases the collected values and sends later calls to the else
            // branches above.
            this.values = null;
        }

        public abstract C combineValues(List<Optional<V>> values);
    }

    public static final class ListAggregateFuture<V> extends ValueCollectingFuture<V, List<V>> {

        public final class ListAggregateImpl extends ValueCollectingFuture<V, List<V>>.ValueCollector {

            public ListAggregateImpl(ImmutableCollection<? extends FutureBase<? extends V>> futures, boolean requireAll) {
                super(futures, requireAll);
            }

            @Override
            public List<V> combineValues(List<Optional<V>> values) {
                List<V> result = Lists.newArrayListWithCapacity(values.size());

                for (Optional<V> optional : values) {
                    // Both an unfilled slot and an absent value become null, e.g. inputs yielding
                    // "a" and null give ["a", null].
                    result.add(optional != null ? optional.orNull() : null);
                }

                // Callers get a read-only view; add or set on it throws
                // UnsupportedOperationException.
                return Collections.unmodifiableList(result);
            }
        }

        public ListAggregateFuture(ImmutableCollection<? extends FutureBase<? extends V>> futures, boolean requireAll) {
            // The collector is created and handed to init in the constructor, so each
            // ListAggregateFuture gets exactly one.
            this.init(new ListAggregateImpl(futures, requireAll));
        }
    }
}
