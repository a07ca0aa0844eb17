/*
 * Forwards any number of page log arguments, as a String array, to the dispatcher's handleLog.
 */
package unnamed;

import java.util.List;

final class LogHandler extends ArgCountHandler {

    @Override
    protected Object run(WebBridge owner, List<String> arguments) {
        String[] array = CollectionUtils.toArray(arguments, String.class);
        owner.options.dispatcher.handleLog(array);
        return null;
    }
}
