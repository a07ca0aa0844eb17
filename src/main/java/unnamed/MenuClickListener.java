/*
 * On a menu click, logs the menu view event, asks the omnibox's menu toggle to close the menu when
 * one is set, and stops speech if the speaker is showing. With the presenter's toggle, that close
 * call toggles the drawer.
 */
package unnamed;

import android.view.View;

import ru.yandex.se.log.OmniboxViewType;
import ru.yandex.se.log.ScopeType;
import ru.yandex.searchplugin.omnibox.OmniboxView;

public final class MenuClickListener
  implements View.OnClickListener
{
  final OmniboxView omniboxView;

  private MenuClickListener(OmniboxView paramOmniboxView)
  {
    omniboxView = paramOmniboxView;
  }

  public MenuClickListener(OmniboxView paramOmniboxView, byte paramByte)
  {
    this(paramOmniboxView);
  }

  @Override
  public final void onClick(View paramView)
  {
    LoggerRegistry.getStatLogger().logScopeOmniboxView(ScopeType.SEARCH, OmniboxViewType.MENU);
    if (OmniboxView.getMenuToggleOf(omniboxView) != null)
      OmniboxView.getMenuToggleOf(omniboxView).onMenuClosed();
    if (OmniboxView.isSpeakerVisible(omniboxView))
      OmniboxView.stopTts(omniboxView);
  }
}
