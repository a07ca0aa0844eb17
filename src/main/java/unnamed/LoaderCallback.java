package unnamed;

/**
 * Bridges the identifier provider's answer back to the loader's callback. A result without an
 * error becomes an IdentityInfo carrying its uuid and device id; an error becomes an empty
 * IdentityInfo.
 */
final class LoaderCallback implements IdentifiersListener {

    LoaderCallback(IdentifiersLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(Identifiers result) {
        if(!result.hasError()) {
            this.loader.callback.onIdentifiersReady(new IdentityInfo(result.getUuid(), result.getDeviceId()));
        } else {
            this.loader.callback.onIdentifiersReady(new IdentityInfo());
        }

    }

    final IdentifiersLoader loader;
}
