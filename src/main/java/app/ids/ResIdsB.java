/*
 * Holds a single resource-id constant, inlined into callers as a compile-time int.
 */
package app.ids;

// Resource ids.
public final class ResIdsB
{
	public static final int resId01 = 2130968576		;

}
