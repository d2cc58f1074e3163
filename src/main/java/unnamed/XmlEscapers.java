/*
 * Builds three XML escapers once, at class initialization, from one shared builder, each adding
 * replacements to the previous set: content, then attribute, then whitespace-keeping attribute.
 * Getters expose only the content and whitespace-keeping escapers.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

/**
 * Basic factories for {@link Escaper} instances for escaping strings in XML documents.
 */
@Beta
@GwtCompatible
public class XmlEscapers
{
    private static final char MIN_CHAR = 0;
    private static final char MAX_CONTROL_CHAR = 0x1f;

    private static final Escaper contentEscaper;
    private static final Escaper attributeEscaper;
    private static final Escaper whitespaceAttributeEscaper;

    static
    {
        final Escapers.Builder builder = Escapers.builder();
        // Characters from 0 to U+FFFD pass through unless mapped below; any char above that range
        // becomes U+FFFD.
        builder.setSafeRange(MIN_CHAR, '\uFFFD');
        builder.setUnsafeReplacement("\uFFFD");

        // Control characters 0x00 to 0x1F become U+FFFD, except tab, line feed and carriage
        // return, which XML allows.
        for (char c = 0x0; c <= MAX_CONTROL_CHAR; c++)
        {
            if (c == 0x9 || c == 0xA || c == 0xD)
            {
                continue;
            }
            builder.addReplacement(c, "\uFFFD");
        }

        builder.addReplacement('&', "&amp;");
        builder.addReplacement('<', "&lt;");
        builder.addReplacement('>', "&gt;");

        // The builder is reused, so each build happens before the next replacements are added; the
        // content escaper therefore leaves quotes alone, and moving these calls changes what each
        // escaper covers.
        contentEscaper = builder.build();

        builder.addReplacement('\'', "&apos;");
        builder.addReplacement('"', "&quot;");

        attributeEscaper = builder.build();

        // Escaping these keeps attribute whitespace through XML attribute-value normalization; a
        // tab in a less-than sign followed by a tab becomes &lt;&#x9; here but stays a literal tab
        // in content.
        builder.addReplacement('\t', "&#x9;");
        builder.addReplacement('\n', "&#xA;");
        builder.addReplacement('\r', "&#xD;");

        whitespaceAttributeEscaper = builder.build();
    }

    private XmlEscapers()
    {
    }

    public static Escaper getWhitespaceAttributeEscaper()
    {
        return whitespaceAttributeEscaper;
    }

    public static Escaper getContentEscaper()
    {
        return contentEscaper;
    }
}
