/*
 * Read-only view of a solicited click event's seven string attributes, each offered as a plain
 * accessor and as a deprecated get-prefixed alias.
 */
package ru.yandex.se.log;

public interface TestSafeClickEvent extends SolicitedEvent {

    String link();

    @Deprecated String getLink();

    String path();

    @Deprecated String getPath();

    String vars();

    @Deprecated String getVars();

    String clck();

    @Deprecated String getClck();

    String tree();

    @Deprecated String getTree();

    String sts();

    @Deprecated String getSts();

    String cts();
    
    @Deprecated String getCts();
}
