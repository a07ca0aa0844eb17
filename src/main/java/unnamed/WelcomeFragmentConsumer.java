/*
 * Callback for code that receives a WelcomeFragment through attach.
 */
package unnamed;

import ru.yandex.searchplugin.welcome.WelcomeFragment;

public interface WelcomeFragmentConsumer {
    void attach(WelcomeFragment welcomeFragment);
}
