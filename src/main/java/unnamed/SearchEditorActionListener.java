/*
 * Hooks the query field's keyboard action key into query submission, delegating the submit to a
 * static helper on the view it was built with.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ru.yandex.searchplugin.omnibox.OmniboxView;

/**
 * Submits the query when the editor action is IME_ACTION_SEARCH; any other action is left unhandled.
 */
public final class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final OmniboxView omniboxView;

  private SearchEditorActionListener(OmniboxView paramOmniboxView)
  {
    omniboxView = paramOmniboxView;
  }

  public SearchEditorActionListener(OmniboxView paramOmniboxView, byte paramByte)
  {
    this(paramOmniboxView);
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    if (paramInt == EditorInfo.IME_ACTION_SEARCH)
    {
      OmniboxView.submitQuery(omniboxView);
      // Returning true tells the TextView the action was consumed; false lets the default handling
      // for that action run.
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
