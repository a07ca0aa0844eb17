package unnamed;

import java.util.List;

/**
 * Expects one argument, cast to String before forwarding to the dispatcher.
 */
final class VoiceAnswerHandler extends ArgCountHandler {

    VoiceAnswerHandler() {
        super(1);
    }

    @Override
    protected Object run(WebBridge owner, List arguments) {
        owner.options.dispatcher.handleVoice((String) arguments.get(0));
        return null;
    }
}
