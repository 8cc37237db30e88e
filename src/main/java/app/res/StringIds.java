/*
 * Fifty-three distinct int compile-time constants and nothing else. javac copies each literal into
 * every reading class, so a changed value takes effect there only after recompiling. Any of the
 * fields can share one switch without a duplicate case label.
 */
package app.res;

public final class StringIds {
    /**
     * string1 (2131099788) is not the smallest; string2 at 2131099744 is, so the trailing numbers
     * in names give no numeric order.
     */
    public static final int string1 = 2131099788;
    public static final int string2 = 2131099744;
    public static final int string3 = 2131099759;
    public static final int string4 = 2131099763;
    public static final int string5 = 2131099764;
    public static final int string6 = 2131099775;
    public static final int string7 = 2131099769;
    public static final int string8 = 2131099784;
    public static final int string9 = 2131099785;
    public static final int string10 = 2131099790;
    public static final int string11 = 2131099791;
    /**
     * From string12 on, values jump to 2131099972 and above, 181 past string11 at 2131099791.
     */
    public static final int string12 = 2131099972;
    public static final int string13 = 2131099974;
    public static final int string14 = 2131099973;
    public static final int string15 = 2131099980;
    public static final int string16 = 2131099989;
    public static final int string17 = 2131099991;
    public static final int string18 = 2131099990;
    public static final int string19 = 2131099992;
    public static final int string20 = 2131099997;
    public static final int string21 = 2131099994;
    public static final int string22 = 2131099993;
    public static final int string23 = 2131099995;
    public static final int string24 = 2131099996;
    /**
     * string25 (2131100006) is higher than string26 (2131099998), which is declared after it.
     */
    public static final int string25 = 2131100006;
    public static final int string26 = 2131099998;
    public static final int string27 = 2131100007;
    public static final int string28 = 2131100015;
    public static final int string29 = 2131100014;
    public static final int string30 = 2131100016;
    public static final int string31 = 2131100017;
    /**
     * string32 (2131100078) exceeds each of the next ten fields, string33 to string42, whose
     * values run from 2131100021 to 2131100077.
     */
    public static final int string32 = 2131100078;
    public static final int string33 = 2131100056;
    public static final int string34 = 2131100021;
    public static final int string35 = 2131100023;
    public static final int string36 = 2131100055;
    public static final int string37 = 2131100058;
    public static final int string38 = 2131100062;
    public static final int string39 = 2131100064;
    public static final int string40 = 2131100063;
    public static final int string41 = 2131100076;
    public static final int string42 = 2131100077;
    public static final int string43 = 2131100104;
    public static final int string44 = 2131100080;
    public static final int string45 = 2131100079;
    public static final int string46 = 2131100102;
    public static final int string47 = 2131100135;
    /**
     * string52 holds the class maximum, 2131100192; string53 at 2131100169 falls below string48 at
     * 2131100181.
     */
    public static final int string48 = 2131100181;
    public static final int string49 = 2131100189;
    public static final int string50 = 2131100190;
    public static final int string51 = 2131100191;
    public static final int string52 = 2131100192;
    public static final int string53 = 2131100169;
}
