/*
 * Joins a stack of name segments and a final local name into one dot-separated qualified name. It
 * reuses a single internal buffer on every call.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Stack;

/* package */ final class DottedPathBuilder {

    @NonNull
    private final StringBuilder buffer = new StringBuilder();

    @NonNull
    /* package */ final Stack<String> segments = new Stack<>();

    private DottedPathBuilder() {
    }

    DottedPathBuilder(final byte unused) {
        this();
    }

    @NonNull
    public String qualifiedName(@NonNull final String localName) {
        // The shared buffer is cleared on each call, so results never carry over, but one builder
        // must not be used from two threads at once.
        buffer.setLength(0);
        // A Stack iterates from bottom to top, in push order. Pushing "a" then "b" and calling
        // with "c" gives "a.b.c", and an empty stack returns just the local name.
        for (final String segment : segments) {
            buffer.append(segment).append(".");
        }
        buffer.append(localName);
        return buffer.toString();
    }
}
