/*
 * Holds twelve int resource-id constants as fixed literals, inlined into callers at compile time.
 */
package app.ids;

// Resource ids.
public final class ResIdsF
{
	/**
	 * resId01 (2131689487) falls between resId09 and resId10 in value, and resId02 holds the
	 * lowest value.
	 */
	public static final int resId01 = 2131689487		;	
	public static final int resId02 = 2131689473		;	
	public static final int resId03 = 2131689480		;	
	public static final int resId04 = 2131689481		;	
	public static final int resId05 = 2131689482		;	
	public static final int resId06 = 2131689484		;	
	public static final int resId07 = 2131689483		;	
	public static final int resId08 = 2131689485		;	
	public static final int resId09 = 2131689486		;	
	public static final int resId10 = 2131689488		;	
	public static final int resId11 = 2131689489		;	
	public static final int resId12 = 2131689493		;	

}
