package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The XML escapers make text safe for element content and for attribute values. */
public class XmlEscapersTest {

    @Test
    public void contentEscaperEscapesMarkupAndDropsControlCharacters() {
        Escaper content = XmlEscapers.getContentEscaper();
        assertEquals("a &lt;b&gt; &amp; \"c\" 'd'\t\n\r\uFFFD", content.escape("a <b> & \"c\" 'd'\t\n\r\u0001"));
        assertEquals("plain text", content.escape("plain text"));
    }

    @Test
    public void whitespaceAttributeEscaperAlsoEscapesQuotesAndWhitespace() {
        Escaper attribute = XmlEscapers.getWhitespaceAttributeEscaper();
        assertEquals("&lt;&amp;&quot;&apos;&#x9;&#xA;&#xD;\uFFFD",
                attribute.escape("<&\"'\t\n\r\u001f"));
    }
}
