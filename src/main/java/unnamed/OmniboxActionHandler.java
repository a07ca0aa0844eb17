/*
 * Reacts to open and close notifications in the same way, by removing focus from the omnibox view
 * it was built with. The constructor that takes a byte only forwards to the private one.
 */
package unnamed;

import ru.yandex.searchplugin.omnibox.OmniboxView;

public final class OmniboxActionHandler
  implements OmniboxActionCallback
{
  final OmniboxView omniboxView;

  private OmniboxActionHandler(OmniboxView paramOmniboxView)
  {
    omniboxView = paramOmniboxView;
  }

  public OmniboxActionHandler(OmniboxView paramOmniboxView, byte paramByte)
  {
    this(paramOmniboxView);
  }

  @Override
  public final void onOpen()
  {
    OmniboxView.removeFocus(omniboxView);
  }

  @Override
  public final void onClose()
  {
    OmniboxView.removeFocus(omniboxView);
  }
}
