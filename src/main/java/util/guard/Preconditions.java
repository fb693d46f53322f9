/*
 * Static guards that throw IllegalArgumentException or NullPointerException without a message when
 * a check fails.
 */
package util.guard;

public final class Preconditions {

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns its argument so the check can sit inline in an assignment.
     */
    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

}
