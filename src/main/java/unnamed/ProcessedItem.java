package unnamed;

/**
 * An item a ResultListener3 is told about once it is processed.
 */
public class ProcessedItem {
}
