/*
 * XmlParser that produces a package-to-AppComponentInfo map; createHandler is called from the base
 * constructor.
 */
package unnamed;

import java.util.Map;

public final class ShortcutsParser extends XmlParser<ShortcutsXmlHandler, Map<String, AppComponentInfo>> {
    @Override
    public ShortcutsXmlHandler createHandler() {
        return new ShortcutsXmlHandler();
    }
}
