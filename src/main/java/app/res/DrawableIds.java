/*
 * Four int compile-time constants whose values run consecutively from 2130837532 to 2130837535 in
 * declaration order.
 */
package app.res;

public final class DrawableIds {
    public static final int drawableFirst = 2130837532;
    public static final int drawableSecond = 2130837533;
    public static final int drawableThird = 2130837534;
    public static final int drawableFourth = 2130837535;
}
