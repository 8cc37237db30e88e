/*
 * Holds fifteen int resource-id constants as fixed literals, inlined into callers at compile time.
 */
package app.ids;

// Resource ids.
public final class ResIdsD
{
	/**
	 * resId01 (2131099707) lies between resId09 and resId10 in value, and resId12 to resId15 form
	 * a separate run starting at 2131100245.
	 */
	public static final int resId01 = 2131099707		;	
	public static final int resId02 = 2131099657		;	
	public static final int resId03 = 2131099658		;	
	public static final int resId04 = 2131099670		;	
	public static final int resId05 = 2131099671		;	
	public static final int resId06 = 2131099690		;	
	public static final int resId07 = 2131099689		;	
	public static final int resId08 = 2131099702		;	
	public static final int resId09 = 2131099703		;	
	public static final int resId10 = 2131099708		;	
	public static final int resId11 = 2131099709		;	
	public static final int resId12 = 2131100245		;	
	public static final int resId13 = 2131100248		;	
	public static final int resId14 = 2131100246		;	
	public static final int resId15 = 2131100249		;	

}
