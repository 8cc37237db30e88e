package app.codec;

/**
 * Stand-in for the app's hidden-string table, which is not part of these sources. It decodes nothing: the text for
 * a key is the key itself in decimal, between labels[0] and labels[1]. A hidden URL, asset name, format or
 * preference key therefore reads as its number.
 */
public final class LongCodec
{
	private LongCodec() {}

	public static String encode(long value, String[] labels)
	{
		return labels[0] + value + labels[1];
	}
}
