/*
 * Relays every text-change callback of the omnibox query field to an optional external watcher.
 * After each change it stops speech when the speaker is shown and refreshes the layout. A
 * suppression counter, raised by suppress, marks upcoming programmatic changes. While the counter
 * is positive, a change is neither logged nor passed to the active page, and afterTextChanged uses
 * up one count per change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import ru.yandex.se.log.QueryOmniboxEventType;
import ru.yandex.se.log.ScopeType;
import ru.yandex.searchplugin.omnibox.OmniboxView;

public final class QueryTextWatcher
  implements TextWatcher
{
  final OmniboxView omniboxView;
  /**
   * Incremented by suppress and decremented once per afterTextChanged. onTextChanged only reads
   * it, so a change suppressed there stays suppressed through its afterTextChanged.
   */
  private int suppressCount;

  private QueryTextWatcher(OmniboxView paramOmniboxView)
  {
    omniboxView = paramOmniboxView;
    suppressCount = 0;
  }

  public QueryTextWatcher(OmniboxView paramOmniboxView, byte paramByte)
  {
    this(paramOmniboxView);
  }

  public final void suppress()
  {
    suppressCount = (1 + suppressCount);
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    if (OmniboxView.getExternalQueryEditTextWatcherOf(omniboxView) != null)
      OmniboxView.getExternalQueryEditTextWatcherOf(omniboxView).afterTextChanged(paramEditable);
    if (OmniboxView.isSpeakerVisible(omniboxView))
      OmniboxView.stopTts(omniboxView);
    OmniboxView.refreshLayoutOf(omniboxView);
    if (suppressCount == 0)
    {
      if (OmniboxView.getActiveControllerOf(omniboxView) != null)
        OmniboxView.getActiveControllerOf(omniboxView).onTextChanged(paramEditable.toString());
    }
    else
      suppressCount = (-1 + suppressCount);
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (OmniboxView.getExternalQueryEditTextWatcherOf(omniboxView) != null)
      OmniboxView.getExternalQueryEditTextWatcherOf(omniboxView).beforeTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (OmniboxView.getExternalQueryEditTextWatcherOf(omniboxView) != null)
      OmniboxView.getExternalQueryEditTextWatcherOf(omniboxView).onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
    if (suppressCount == 0)
    {
      QueryOmniboxEventType localQueryOmniboxEventType;
      // count minus before gives the net length change. Typing one character gives 1 (INPUT) and
      // deleting one gives -1 (BACKSPACEPRESSED). Anything else, such as pasting five characters
      // (5) or replacing one with one (0), gives PARTREPLACED.
      switch (paramInt3 - paramInt2)
      {
      case 1:
        localQueryOmniboxEventType = QueryOmniboxEventType.INPUT;
        break;
      case -1:
        localQueryOmniboxEventType = QueryOmniboxEventType.BACKSPACEPRESSED;
        break;
      case 0:
      default:
        localQueryOmniboxEventType = QueryOmniboxEventType.PARTREPLACED;
      }
      StatLogger localStatLogger = LoggerRegistry.getStatLogger();
      ScopeType scopeType = ScopeType.SEARCH;
      localStatLogger.logOmniboxQuery(localQueryOmniboxEventType);
    }
  }
}
