/*
 * Exposes one permission name as a string constant, grouped under a nested permission class.
 */
package minevia.learnchinese;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "minevia.learnchinese.permission.C2D_MESSAGE";
    }
}
