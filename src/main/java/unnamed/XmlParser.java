/*
 * Base for SAX parsers that produce a typed result. The constructor creates one XMLReader per
 * instance and registers the handler from createHandler as both content and lexical handler.
 * createHandler therefore runs before any subclass field initializers. Each parse reuses that same
 * reader and handler and returns handler.getResult, wrapping any SAXException in an IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public abstract class XmlParser<THandler extends XmlResultHandler<TResult>, TResult> {
    private XMLReader reader;
    private THandler handler;

    protected XmlParser() {
        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            handler = createHandler();
            reader = parser.getXMLReader();
            // External entities are never resolved; unsupported features are skipped
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignore) {
            }
            reader.setContentHandler(handler);
            // Registering the handler as lexical handler lets it also receive comment, CDATA and
            // DTD events.
            reader.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
        } catch (ParserConfigurationException | SAXException ignore) {
        }
    }

    public abstract THandler createHandler();

    /**
     * Convenience overload that wraps the stream in an InputSource for the parse below.
     */
    public final TResult parse(InputStream raw) throws IOException {
        return parse(new InputSource(raw));
    }

    public final TResult parse(InputSource raw) throws IOException {
        try {
            // The result is whatever state the handler holds after this parse; a parse error ends
            // up as an IOException with the SAXException as its cause.
            reader.parse(raw);
            return handler.getResult();
        } catch (SAXException e) {
            throw new IOException(e);
        }
    }

}
