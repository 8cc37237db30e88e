/*
 * Seven int compile-time constants; dimen6 (2131165520) falls between dimen4 and dimen5
 * numerically, so field order is not value order.
 */
package app.res;

public final class DimenIds {
    public static final int dimen1 = 2131165456;
    public static final int dimen2 = 2131165508;
    public static final int dimen3 = 2131165510;
    public static final int dimen4 = 2131165519;
    public static final int dimen5 = 2131165522;
    public static final int dimen6 = 2131165520;
    public static final int dimen7 = 2131165528;
}
