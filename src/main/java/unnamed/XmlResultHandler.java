/*
 * SAX base handler that also accepts lexical events and ignores every one of them. Subclasses
 * override only the DefaultHandler callbacks they need and return what they built through
 * getResult.
 */
package unnamed;

import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

public abstract class XmlResultHandler<TResult> extends DefaultHandler implements LexicalHandler {
	
	public abstract TResult getResult();

    /**
     * Lexical callbacks arrive only if the handler is registered under the parser's
     * lexical-handler property.
     */
    @Override
    public void comment(final char[] ch, final int start, final int length) {
        //No implementation
    }

    @Override
    public void endCDATA() {
        //No implementation
    }

    @Override
    public void endDTD() {
        //No implementation
    }

    @Override
    public void endEntity(final String name) {
        //No implementation
    }

    @Override
    public void startCDATA() {
        //No implementation
    }

    @Override
    public void startDTD(final String name, final String publicId, final String systemId) {
        //No implementation
    }

    @Override
    public void startEntity(final String name) {
        //No implementation
    }

}
