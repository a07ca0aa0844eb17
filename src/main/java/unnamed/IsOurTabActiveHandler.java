/*
 * Answers the page's no-argument query with the active check's isResumed, or false when no check
 * is set.
 */
package unnamed;

import java.util.List;

final class IsOurTabActiveHandler extends ArgCountHandler {

    IsOurTabActiveHandler() {
        super(0);
    }

    @Override
    protected Object run(WebBridge owner, List<String> arguments) {
        HandlerSet state = owner.options.state;
        LoadedStateProvider check = state.activeCheck;
        return (check == null) ? false : check.isResumed();
    }
}
