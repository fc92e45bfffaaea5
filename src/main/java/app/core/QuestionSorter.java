package app.core;

/**
 * The sorter handed to {@link QuestionComparators.ValueComparator}. The comparator reads nothing
 * from it, so callers may pass null.
 */
public class QuestionSorter {
}
