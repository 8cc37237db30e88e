/*
 * Holds forty-two int resource-id constants as fixed literals read by field name. Each is a
 * compile-time constant, so callers keep their own copy of the value and see a change only when
 * recompiled. The numbers stay as written even if the generated resource table assigns new ones.
 */
package app.ids;

// Resource ids.
public final class ResIdsE
{
	/**
	 * Field order is not value order: resId01 is 2131230818, just above resId09 (2131230817),
	 * while resId02 holds the lowest value, 2131230803.
	 */
	public static final int resId01 = 2131230818		;	
	public static final int resId02 = 2131230803		;	
	public static final int resId03 = 2131230804		;	
	public static final int resId04 = 2131230805		;	
	public static final int resId05 = 2131230808		;	
	public static final int resId06 = 2131230811		;	
	public static final int resId07 = 2131230809		;	
	public static final int resId08 = 2131230815		;	
	public static final int resId09 = 2131230817		;	
	public static final int resId10 = 2131230829		;	
	public static final int resId11 = 2131230862		;	
	public static final int resId12 = 2131230907		;	
	public static final int resId13 = 2131230918		;	
	public static final int resId14 = 2131230909		;	
	public static final int resId15 = 2131230919		;	
	public static final int resId16 = 2131230925		;	
	/**
	 * resId17 (2131231014) is above resId18 (2131230971), and resId20 to resId31 are also mixed in
	 * order, so no code should rely on ids rising with field number.
	 */
	public static final int resId17 = 2131231014		;	
	public static final int resId18 = 2131230971		;	
	public static final int resId19 = 2131231106		;	
	public static final int resId20 = 2131231241		;	
	public static final int resId21 = 2131231235		;	
	public static final int resId22 = 2131231183		;	
	public static final int resId23 = 2131231236		;	
	public static final int resId24 = 2131231237		;	
	public static final int resId25 = 2131231243		;	
	public static final int resId26 = 2131231242		;	
	public static final int resId27 = 2131231244		;	
	public static final int resId28 = 2131231246		;	
	public static final int resId29 = 2131231245		;	
	public static final int resId30 = 2131231247		;	
	public static final int resId31 = 2131231248		;	
	public static final int resId32 = 2131231353		;	
	public static final int resId33 = 2131231306		;	
	public static final int resId34 = 2131231263		;	
	public static final int resId35 = 2131231279		;	
	public static final int resId36 = 2131231285		;	
	public static final int resId37 = 2131231307		;	
	public static final int resId38 = 2131231331		;	
	public static final int resId39 = 2131231346		;	
	public static final int resId40 = 2131231332		;	
	public static final int resId41 = 2131231347		;	
	public static final int resId42 = 2131231348		;	

}
