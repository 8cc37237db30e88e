/*
 * Holds four int resource-id constants as fixed literals, inlined into callers at compile time.
 */
package app.ids;

// Resource ids.
public final class ResIdsI
{
	public static final int resId01 = 2131755013		;	
	public static final int resId02 = 2131755517		;	
	public static final int resId03 = 2131755529		;	
	public static final int resId04 = 2131755530		;	

}
