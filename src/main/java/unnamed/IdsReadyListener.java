/*
 * Callback that KeysDbHelper invokes when ids are marked ready.
 */
package unnamed;

interface IdsReadyListener {
    void onIdsReady();
}
