/*
 * Answers the free-feature query for the purchase gate with a constant false, whatever feature
 * number is passed.
 */
package a.a.b;

/**
 * The free-feature check of the express purchase gate.
 */
public class B {

    /**
     * Whether paid feature n (1 = express mode) is given free to this install. It never is: only the
     * install date and the purchase decide.
     */
    public static boolean a(int n) {
        return false;
    }
}
