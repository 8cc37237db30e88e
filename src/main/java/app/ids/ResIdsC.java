/*
 * Holds forty-five int resource-id constants as fixed literals, readable by field name from any
 * class. Each is a compile-time constant, so callers carry their own copy of the number and see a
 * change only after they are recompiled. The literals do not track a regenerated R class, so if
 * resource numbering changes they keep the old numbers.
 */
package app.ids;

// Resource ids.
public final class ResIdsC
{
	/**
	 * resId01 (2131165355) lies between resId09 (2131165350) and resId10 (2131165356) in value, so
	 * field order is not value order; all forty-five values are distinct.
	 */
	public static final int resId01 = 2131165355		;	
	public static final int resId02 = 2131165340		;	
	public static final int resId03 = 2131165342		;	
	public static final int resId04 = 2131165343		;	
	public static final int resId05 = 2131165344		;	
	public static final int resId06 = 2131165348		;	
	public static final int resId07 = 2131165347		;	
	public static final int resId08 = 2131165349		;	
	public static final int resId09 = 2131165350		;	
	public static final int resId10 = 2131165356		;	
	public static final int resId11 = 2131165357		;	
	public static final int resId12 = 2131165359		;	
	public static final int resId13 = 2131165361		;	
	public static final int resId14 = 2131165360		;	
	public static final int resId15 = 2131165364		;	
	public static final int resId16 = 2131165366		;	
	public static final int resId17 = 2131165369		;	
	public static final int resId18 = 2131165367		;	
	public static final int resId19 = 2131165370		;	
	/**
	 * resId20 is 2131165390, above resId21 to resId24, which span 2131165371 to 2131165389.
	 */
	public static final int resId20 = 2131165390		;	
	public static final int resId21 = 2131165377		;	
	public static final int resId22 = 2131165371		;	
	public static final int resId23 = 2131165388		;	
	public static final int resId24 = 2131165389		;	
	public static final int resId25 = 2131165392		;	
	public static final int resId26 = 2131165391		;	
	public static final int resId27 = 2131165398		;	
	public static final int resId28 = 2131165400		;	
	public static final int resId29 = 2131165399		;	
	public static final int resId30 = 2131165401		;	
	public static final int resId31 = 2131165402		;	
	/**
	 * resId32 (2131165414) falls between resId42 (2131165413) and resId44 (2131165415).
	 */
	public static final int resId32 = 2131165414		;	
	public static final int resId33 = 2131165406		;	
	public static final int resId34 = 2131165403		;	
	public static final int resId35 = 2131165404		;	
	public static final int resId36 = 2131165405		;	
	public static final int resId37 = 2131165407		;	
	public static final int resId38 = 2131165409		;	
	public static final int resId39 = 2131165411		;	
	public static final int resId40 = 2131165410		;	
	public static final int resId41 = 2131165412		;	
	public static final int resId42 = 2131165413		;	
	public static final int resId43 = 2131165416		;	
	public static final int resId44 = 2131165415		;	
	public static final int resId45 = 2131165417		;	

}
