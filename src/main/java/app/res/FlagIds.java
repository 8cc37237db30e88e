/*
 * A single int compile-time constant, flag1, inlined wherever it is read.
 */
package app.res;

public final class FlagIds {
    public static final int flag1 = 2131623936;
}
