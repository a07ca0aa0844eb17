/*
 * Logs a search-line view event in the search scope each time its action fires; it holds no state.
 */
package unnamed;

import ru.yandex.se.log.OmniboxViewType;
import ru.yandex.se.log.ScopeType;

public final class SearchLineLogAction
  implements ActionListener
{
  private SearchLineLogAction()
  {
  }

  public SearchLineLogAction(byte paramByte)
  {
    this();
  }

  @Override
  public final void onAction()
  {
    LoggerRegistry.getStatLogger().logScopeOmniboxView(ScopeType.SEARCH, OmniboxViewType.SEARCHLINE);
  }
}
