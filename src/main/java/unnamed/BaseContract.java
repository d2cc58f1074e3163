package unnamed;

/**
 * The parent of the contracts between a view and its presenter.
 */
public interface BaseContract {
}
