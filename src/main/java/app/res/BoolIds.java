/*
 * Three int compile-time constants, inlined into any class that reads them.
 */
package app.res;

public final class BoolIds {
    public static final int bool1 = 2131296258;
    public static final int bool2 = 2131296288;
    public static final int bool3 = 2131296300;
}
