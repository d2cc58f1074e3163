/*
 * Holds three shared PercentEscaper instances, built once at class load and returned by static
 * getters, each built from a different character set and flag.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public final class UrlEscapers
{

	private static final Escaper unreservedEscaper = new PercentEscaper(
			"-_.*", true);

	public static final String UNRESERVED_CHARS = "-_.*";

	public static final String SUB_DELIMS_CHARS = "-._~!$'()*,;&=@:";

	/**
	 * Uses the sub-delimiter set with '+' added.
	 */
	private static final Escaper subDelimEscaper = new PercentEscaper(
			SUB_DELIMS_CHARS + "+", false);

	/**
	 * Uses the same set with '+', '/' and '?' added.
	 */
	private static final Escaper pathEscaper = new PercentEscaper(
			SUB_DELIMS_CHARS + "+/?", false);

	/**
	 * Private, so the class is used only through its static getters.
	 */
	private UrlEscapers()
	{
	}

	public static Escaper getUnreservedEscaper()
	{
		return unreservedEscaper;
	}

	public static Escaper getPathEscaper()
	{
		return pathEscaper;
	}

	public static Escaper getSubDelimEscaper()
	{
		return subDelimEscaper;
	}
}
