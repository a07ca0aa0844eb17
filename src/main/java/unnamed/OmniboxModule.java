/*
 * Holds the omnibox view that the presenter factory passes into each presenter.
 */
package unnamed;

import ru.yandex.searchplugin.omnibox.OmniboxView;

public final class OmniboxModule
{
  final OmniboxView omniboxView;

  public OmniboxModule(OmniboxView paramOmniboxView)
  {
    omniboxView = paramOmniboxView;
  }
}
