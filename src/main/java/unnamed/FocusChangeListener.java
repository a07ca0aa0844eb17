/*
 * Handles focus changes of an omnibox view. Losing focus hides the soft keyboard at once, and the
 * rest of the work is posted to the view's queue to run later. That posted work forwards the new
 * focus state to the active page unless suppress was called. It then always notifies the external
 * focus listener and refreshes the layout.
 */
package unnamed;

import android.view.View;

import ru.yandex.searchplugin.omnibox.OmniboxView;

public final class FocusChangeListener
  implements View.OnFocusChangeListener
{
  int suppressCount;
  final OmniboxView omniboxView;

  private FocusChangeListener(OmniboxView paramOmniboxView)
  {
    omniboxView = paramOmniboxView;
    suppressCount = 0;
  }

  public FocusChangeListener(OmniboxView paramOmniboxView, byte paramByte)
  {
    this(paramOmniboxView);
  }

  public final void suppress()
  {
    suppressCount = (1 + suppressCount);
  }

  @Override
  public final void onFocusChange(final View paramView, final boolean paramBoolean)
  {
    if (!paramBoolean)
      OmniboxView.getInputMethodManager(omniboxView).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    omniboxView.post(new Runnable()
    {
      @Override
      public final void run()
      {
        // Any number of suppress calls are cleared together by the next posted run, which skips
        // only that one controller update.
        if (suppressCount == 0)
        {
          if (OmniboxView.getActiveControllerOf(omniboxView) != null)
            OmniboxView.getActiveControllerOf(omniboxView).setActive(paramBoolean);
        }
        else
          suppressCount = 0;
        if (OmniboxView.getExternalQueryFocusListenerOf(omniboxView) != null)
          OmniboxView.getExternalQueryFocusListenerOf(omniboxView).onQueryFocusChanged(paramBoolean);
        OmniboxView.refreshLayoutOf(omniboxView);
      }
    });
  }
}
