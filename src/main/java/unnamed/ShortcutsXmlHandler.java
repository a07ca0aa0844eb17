/*
 * SAX handler that builds an insertion-ordered map from package name to AppComponentInfo. Start
 * tags copy attributes into fields, and the closing info and icon tags copy the buffered text. A
 * closing shortcut tag then assembles an entry from whatever the fields hold at that moment.
 * Fields are never reset between shortcuts, so each one keeps its last value until overwritten.
 */
package unnamed;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public final class ShortcutsXmlHandler extends XmlResultHandler<Map<String, AppComponentInfo>> {
    private LinkedHashMap<String, AppComponentInfo> shortcuts;
    private StringBuilder textBuffer;

    private String type;
    private String packageName;
    private String info;
    private String url;
    private String iconType;
    private int version;

    @Override
    public Map<String, AppComponentInfo> getResult() {
        return shortcuts;
    }

    @Override
    public void startDocument() {
        textBuffer = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (TextUtils.isEmpty(qName)) {
            qName = localName;
        }
        // The buffer is cleared at every opening tag, so a closing tag sees only the text written
        // since the most recent opening tag.
        textBuffer.setLength(0);
        if (!TextUtils.isEmpty(qName)) {
            switch (qName) {
                case "shortcuts":
                    // The map exists only after a shortcuts element starts; before that getResult
                    // returns null.
                    shortcuts = new LinkedHashMap<>();
                    break;
                case "shortcut":
                    type = attributes.getValue("type");
                    break;
                case "app":
                    packageName = attributes.getValue("packageName");
                    url = attributes.getValue("url");
                    break;
                case "icon":
                    try {
                        // A missing or non-numeric version becomes 1, because parseInt(null) also
                        // throws NumberFormatException; version="x" gives 1, version="3" gives 3.
                        version = Integer.parseInt(attributes.getValue("version"));
                    } catch (NumberFormatException e) {
                        e.getMessage();
                        version = 1;
                    }
                    break;
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (TextUtils.isEmpty(qName)) {
            qName = localName;
        }
        switch (qName) {
            case "shortcut":
                AppComponentInfo shortcut = new AppComponentInfo(packageName);
                shortcut.customLabel = info;
                // version is stored as priority, the icon text as source, url as subtitle and the
                // shortcut type as category.
                shortcut.priority = version;
                shortcut.source = iconType;
                shortcut.subtitle = url;
                shortcut.category = type;
                // A repeated package replaces the earlier entry but keeps its original position in
                // the LinkedHashMap.
                shortcuts.put(packageName, shortcut);
                break;
            case "info":
                info = textBuffer.toString();
                break;
            case "icon":
                iconType = textBuffer.toString();
                break;
        }
    }

}
