/*
 * Twenty-five int compile-time constants with no behaviour; their literals are inlined into the
 * classes that read them.
 */
package app.res;

public final class LayoutIds {
    /**
     * layout1 (2131427377) is above every value from layout2 through layout9, which span
     * 2131427368 to 2131427376, so names do not follow numeric order. Likewise layout7
     * (2131427373) is one below layout6 (2131427374), though it is declared after it.
     */
    public static final int layout1 = 2131427377;
    public static final int layout2 = 2131427368;
    public static final int layout3 = 2131427369;
    public static final int layout4 = 2131427371;
    public static final int layout5 = 2131427372;
    public static final int layout6 = 2131427374;
    public static final int layout7 = 2131427373;
    public static final int layout8 = 2131427375;
    public static final int layout9 = 2131427376;
    public static final int layout10 = 2131427378;
    public static final int layout11 = 2131427416;
    public static final int layout12 = 2131427417;
    public static final int layout13 = 2131427420;
    public static final int layout14 = 2131427418;
    public static final int layout15 = 2131427421;
    public static final int layout16 = 2131427422;
    public static final int layout17 = 2131427432;
    public static final int layout18 = 2131427431;
    public static final int layout19 = 2131427433;
    /**
     * layout20 (2131427446) is exceeded only by layout25 at 2131427447, the largest value in the
     * class.
     */
    public static final int layout20 = 2131427446;
    public static final int layout21 = 2131427437;
    public static final int layout22 = 2131427435;
    public static final int layout23 = 2131427440;
    public static final int layout24 = 2131427441;
    public static final int layout25 = 2131427447;
}
