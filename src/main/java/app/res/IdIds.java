/*
 * Forty-two distinct int compile-time constants kept as a flat table with no methods or state.
 * Because each is a literal static final int, readers get the value inlined at compile time. Since
 * no two values repeat, any of them can serve together as case labels in one switch.
 */
package app.res;

public final class IdIds {
    /**
     * id1 (2131231087) is out of numeric order with id2 (2131230865), the smallest value here. The
     * largest is id32 at 2131231343, a span of 478.
     */
    public static final int id1 = 2131231087;
    public static final int id2 = 2131230865;
    public static final int id3 = 2131230885;
    public static final int id4 = 2131230901;
    public static final int id5 = 2131230932;
    public static final int id6 = 2131231005;
    public static final int id7 = 2131230933;
    public static final int id8 = 2131231085;
    public static final int id9 = 2131231086;
    public static final int id10 = 2131231090;
    public static final int id11 = 2131231092;
    public static final int id12 = 2131231093;
    public static final int id13 = 2131231103;
    public static final int id14 = 2131231095;
    public static final int id15 = 2131231112;
    public static final int id16 = 2131231114;
    public static final int id17 = 2131231116;
    public static final int id18 = 2131231115;
    public static final int id19 = 2131231117;
    public static final int id20 = 2131231123;
    public static final int id21 = 2131231120;
    public static final int id22 = 2131231119;
    public static final int id23 = 2131231121;
    public static final int id24 = 2131231122;
    public static final int id25 = 2131231127;
    public static final int id26 = 2131231124;
    public static final int id27 = 2131231129;
    public static final int id28 = 2131231134;
    public static final int id29 = 2131231130;
    public static final int id30 = 2131231136;
    public static final int id31 = 2131231140;
    /**
     * id32 (2131231343) is the class maximum; id37 to id42 fill 2131231336 to 2131231342, with
     * id39 and id40 swapped in declaration order.
     */
    public static final int id32 = 2131231343;
    public static final int id33 = 2131231274;
    public static final int id34 = 2131231223;
    public static final int id35 = 2131231252;
    public static final int id36 = 2131231273;
    public static final int id37 = 2131231336;
    public static final int id38 = 2131231338;
    public static final int id39 = 2131231340;
    public static final int id40 = 2131231339;
    public static final int id41 = 2131231341;
    public static final int id42 = 2131231342;
}
