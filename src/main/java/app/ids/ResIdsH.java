/*
 * Holds eight int resource-id constants as fixed literals, and resId05 (2131034134) and resId06
 * (2131034133) are the one pair stored out of value order.
 */
package app.ids;

// Resource ids.
public final class ResIdsH
{
	public static final int resId01 = 2131034117		;	
	public static final int resId02 = 2131034118		;	
	public static final int resId03 = 2131034131		;	
	public static final int resId04 = 2131034132		;	
	public static final int resId05 = 2131034134		;	
	public static final int resId06 = 2131034133		;	
	public static final int resId07 = 2131034135		;	
	public static final int resId08 = 2131034136		;	

}
