package unnamed;

public class PredicateFilter extends BaseEventListener {

    private final Predicate predicate;

    public PredicateFilter(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean accept(Event event) {
        return this.predicate != null && this.predicate.test(event);
    }

    public interface Predicate {
        boolean test(Event event);
    }
}
