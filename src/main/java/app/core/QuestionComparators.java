/*
 * Holds a comparator that sorts Question objects by draw order.
 */
package app.core;

import app.model.test.Question;

import java.util.Comparator;

public class QuestionComparators {
    // Orders questions by ascending drawOrder
    public class ValueComparator implements Comparator {
        /**
         * Non-static inner class, so it needs an enclosing QuestionComparators instance; the
         * sorter argument is ignored.
         */
        public ValueComparator(QuestionSorter sorter) {}

        @Override
        public int compare(Object o1, Object o2) {
            Question q1 = (Question) o1;
            Question q2 = (Question) o2;

            // drawOrder 3 vs 5 gives -2, so q1 sorts first.
            return q1.getDrawOrder() - q2.getDrawOrder();
        }
    }
}
