/*
 * Encodes a long through LongCodec, passing a shared two-entry label array.
 */
package app.codec;

public class LongEncoder
{
	public static final String[] labels = new String[2];
	
	static {
		labels[0] = "";
		labels[1] = "";
	}

	public static String encodeLong(long value)
	{
		return LongCodec.encode(value, labels);
	}
}
