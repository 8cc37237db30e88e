/*
 * Twenty-five int compile-time constants with no logic. Each literal is copied into the classes
 * that read it, so changing one here needs those classes recompiled too.
 */
package app.res;

public final class ExtraIds {
    /**
     * extra1 (2131755803) is not the smallest value; extra2 at 2131755400 is. extra20 (2131756056)
     * sits above extra21 (2131755993), so the numbering in the names does not track numeric order.
     */
    public static final int extra1 = 2131755803;
    public static final int extra2 = 2131755400;
    public static final int extra3 = 2131755459;
    public static final int extra4 = 2131755493;
    public static final int extra5 = 2131755732;
    public static final int extra6 = 2131755799;
    public static final int extra7 = 2131755797;
    public static final int extra8 = 2131755801;
    public static final int extra9 = 2131755802;
    public static final int extra10 = 2131755805;
    public static final int extra11 = 2131755806;
    public static final int extra12 = 2131755807;
    public static final int extra13 = 2131755957;
    public static final int extra14 = 2131755956;
    public static final int extra15 = 2131755965;
    public static final int extra16 = 2131755977;
    public static final int extra17 = 2131755979;
    public static final int extra18 = 2131755983;
    public static final int extra19 = 2131755989;
    public static final int extra20 = 2131756056;
    public static final int extra21 = 2131755993;
    public static final int extra22 = 2131755990;
    public static final int extra23 = 2131755997;
    public static final int extra24 = 2131755998;
    public static final int extra25 = 2131756064;
}
