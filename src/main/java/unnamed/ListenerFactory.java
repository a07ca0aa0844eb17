/*
 * Injection factory that hands out a new ResponseMarker on each get call.
 */
package unnamed;

import dagger.internal.Factory;

public final class ListenerFactory implements Factory<ResponseMarker> {
    private final HttpModule module;

    @Override
    public ResponseMarker get() {
        // The anonymous class adds no members, so each call yields a plain ResponseMarker distinct
        // from every earlier one.
        return new ResponseMarker() {

        };
    }

    private ListenerFactory(HttpModule module) {
        assert module != null;

        this.module = module;
    }

    public static Factory<ResponseMarker> create(HttpModule module) {
        return new ListenerFactory(module);
    }
}
