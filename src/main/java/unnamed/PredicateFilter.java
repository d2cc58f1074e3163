/*
 * Turns a Predicate into a BaseEventListener filter: accept hands each IDownloadEvent to the
 * predicate, and a null predicate rejects every event.
 */
package unnamed;

import com.liulishuo.filedownloader.event.IDownloadEvent;

public class PredicateFilter extends BaseEventListener {

    private final Predicate predicate;

    public PredicateFilter(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean accept(IDownloadEvent event) {
        return this.predicate != null && this.predicate.test(event);
    }

    public interface Predicate {
        boolean test(IDownloadEvent event);
    }
}
