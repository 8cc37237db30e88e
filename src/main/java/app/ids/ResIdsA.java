/*
 * Holds forty-one int constants under the resource-id comment, each a fixed literal rather than a
 * reference to a generated R class, for other code to read by field name. Because every field is a
 * static final int set from a literal, Java inlines it into callers at compile time, so a change
 * here reaches those callers only after they are recompiled.
 */
package app.ids;

// Resource ids.
public final class ResIdsA
{
	/**
	 * Field numbers do not follow value order: resId01 is 2130903066 while resId02 to resId09 run
	 * from 2130903044 to 2130903054, so code must not assume ids rise with the field number.
	 */
	public static final int resId01 = 2130903066		;	
	public static final int resId02 = 2130903044		;	
	public static final int resId03 = 2130903045		;	
	public static final int resId04 = 2130903047		;	
	public static final int resId05 = 2130903049		;	
	public static final int resId06 = 2130903051		;	
	public static final int resId07 = 2130903050		;	
	public static final int resId08 = 2130903052		;	
	public static final int resId09 = 2130903054		;	
	public static final int resId10 = 2130903070		;	
	public static final int resId11 = 2130903073		;	
	public static final int resId12 = 2130903074		;	
	public static final int resId13 = 2130903081		;	
	public static final int resId14 = 2130903080		;	
	public static final int resId15 = 2130903082		;	
	public static final int resId16 = 2130903098		;	
	public static final int resId17 = 2130903196		;	
	public static final int resId18 = 2130903169		;	
	public static final int resId19 = 2130903206		;	
	public static final int resId20 = 2130903268		;	
	public static final int resId21 = 2130903264		;	
	public static final int resId22 = 2130903262		;	
	public static final int resId23 = 2130903266		;	
	public static final int resId24 = 2130903267		;	
	public static final int resId25 = 2130903298		;	
	public static final int resId26 = 2130903286		;	
	public static final int resId27 = 2130903370		;	
	public static final int resId28 = 2130903402		;	
	public static final int resId29 = 2130903396		;	
	public static final int resId30 = 2130903538		;	
	public static final int resId31 = 2130903678		;	
	public static final int resId32 = 2130903858		;	
	public static final int resId33 = 2130903679		;	
	public static final int resId34 = 2130903817		;	
	public static final int resId35 = 2130903855		;	
	public static final int resId36 = 2130903884		;	
	public static final int resId37 = 2130903885		;	
	/**
	 * resId38 (2130904089) sits out of order between 2130903885 and 2130903920; all forty-one
	 * values are distinct.
	 */
	public static final int resId38 = 2130904089		;	
	public static final int resId39 = 2130903920		;	
	public static final int resId40 = 2130904145		;	
	public static final int resId41 = 2130904146		;	

}
