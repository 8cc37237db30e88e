/*
 * Twenty int compile-time constants that hold no state and are inlined at compile time into
 * readers.
 */
package app.res;

public final class TextIds {
    /**
     * text1 (2131689592) ranks above text2 through text9, which span 2131689505 to 2131689549. The
     * maximum is text20 at 2131689638, 133 above text2.
     */
    public static final int text1 = 2131689592;
    public static final int text2 = 2131689505;
    public static final int text3 = 2131689513;
    public static final int text4 = 2131689514;
    public static final int text5 = 2131689515;
    public static final int text6 = 2131689535;
    public static final int text7 = 2131689517;
    public static final int text8 = 2131689536;
    public static final int text9 = 2131689549;
    public static final int text10 = 2131689593;
    public static final int text11 = 2131689594;
    public static final int text12 = 2131689595;
    public static final int text13 = 2131689604;
    /**
     * text14 (2131689598) is lower than text13 at 2131689604, though it is declared after it.
     */
    public static final int text14 = 2131689598;
    public static final int text15 = 2131689609;
    public static final int text16 = 2131689623;
    public static final int text17 = 2131689625;
    public static final int text18 = 2131689624;
    public static final int text19 = 2131689626;
    public static final int text20 = 2131689638;
}
