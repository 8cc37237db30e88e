/*
 * Six int compile-time constants; javac inlines them, so callers must be recompiled after a value
 * changes.
 */
package app.res;

public final class ColorIds {
    public static final int color1 = 2131034188;
    public static final int color2 = 2131034639;
    public static final int color3 = 2131034664;
    public static final int color4 = 2131034687;
    public static final int color5 = 2131034691;
    public static final int color6 = 2131034688;
}
