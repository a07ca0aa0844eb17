/*
 * Gives one omnibox button three behaviors chosen by the animator's displayed child. Child 0 logs
 * and starts voice search. Child 1 stops loading, logs a clear and clears the query. Child 3 logs
 * and stops speech. Clicks while the animator is not visible, or on any other child such as 2, do
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ViewAnimator;

import ru.yandex.se.log.OmniboxViewType;
import ru.yandex.se.log.QueryOmniboxEventType;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.VoiceAnswerStopReason;
import ru.yandex.searchplugin.omnibox.OmniboxView;

public final class VoiceClearButtonListener
  implements View.OnClickListener
{
  private final ViewAnimator animator;
  final OmniboxView omniboxView;

  public VoiceClearButtonListener(OmniboxView paramOmniboxView, ViewAnimator paramViewAnimator)
  {
    omniboxView = paramOmniboxView;
    animator = paramViewAnimator;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (animator.getVisibility() == View.VISIBLE)
    {
      // The logger is fetched once and shared by all three branches.
      StatLogger localStatLogger = LoggerRegistry.getStatLogger();
      if (animator.getDisplayedChild() == 0)
      {
        localStatLogger.logScopeOmniboxView(ScopeType.SEARCH, OmniboxViewType.VOICESEARCH);
        OmniboxView.launchVoiceSearch(omniboxView);
      }
      else if (animator.getDisplayedChild() == 1)
      {
        omniboxView.stopLoading();
        ScopeType scopeType = ScopeType.SEARCH;
        localStatLogger.logOmniboxQuery(QueryOmniboxEventType.CLEARED);
        OmniboxView.clearQuery(omniboxView);
      }
      else if (animator.getDisplayedChild() == 3)
      {
        localStatLogger.logVoiceAnswerStop(VoiceAnswerStopReason.STOPBUTTON);
        OmniboxView.stopTts(omniboxView);
      }
    }
  }
}
