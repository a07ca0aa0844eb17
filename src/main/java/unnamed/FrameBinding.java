/*
 * Links a session handle to its WebBridge owner. The level listener forwards each new level to the
 * owner's ping task gate as a request.
 */
package unnamed;

final class FrameBinding {
    SessionHandle session;
    boolean closed = false;
    final LevelListener levelListener = new LevelListener() {
        @Override
        public final void onLevelChanged(int i) {
            owner.pingTask.gate.request(i);
        }
    };
    final WebBridge owner;

    FrameBinding(WebBridge webAppSession) {
        this.owner = webAppSession;
    }
}
