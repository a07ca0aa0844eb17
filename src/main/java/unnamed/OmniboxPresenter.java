/*
 * Implements the instant-search host by driving the omnibox view. It tracks the active search page
 * and forwards text, focus, menu, spotter and speaker calls to the view, and it reacts to loading
 * events from the event bus. The constructor applies the input-type workaround and registers on
 * the bus, which unregisterBus undoes. attachOmnibox registers a local broadcast receiver that
 * detachReceiver removes. State shared across calls is the active page, the voice-answer flag that
 * takes over back presses, and the loading-finished flag that filters repeated finish events.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yandex.android.websearch.event.LoadingFinishedEvent;
import com.yandex.android.websearch.event.LoadingStartedEvent;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import ru.yandex.se.log.VoiceAnswerStopReason;
import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.omnibox.OmniboxView;
import ru.yandex.searchplugin.omnibox.OmniboxView.QueryFadeOutListener;

public final class OmniboxPresenter implements InstantSearchHost
{
  protected final OmniboxView omniboxView;
  private final StubFeature sessionState;
  private final InputMethodManager inputMethodManager;
  private final NotificationSettings featureFlags;
  private final EventBus eventBus;
  private final AppPreferences preferences;
  /**
   * Back handling, history-mode changes and the keyboard-suggest check all read it; null until
   * setActiveController runs.
   */
  private SearchPage activeController;
  /**
   * Set by setMenu; closeMenu ignores calls while it is null, but the toggle's isMenuOpen
   * dereferences it directly.
   */
  DrawerHelper drawerHelper;
  private boolean controllerSwitching;
  /**
   * Whether a finish event has been handled since the last accepted start; it drops repeated
   * finish events while keyboard suggest is on.
   */
  private boolean loadingFinished = false;
  /**
   * Set by showSpeaker and cleared by hideSpeaker; while true, back presses stop the voice answer
   * instead of reaching the page.
   */
  private boolean voiceAnswerActive = false;

  /**
   * Re-reads the mic preference whenever the broadcast registered in attachOmnibox arrives.
   */
  private BroadcastReceiver omniboxButtonReceiver = new BroadcastReceiver()
  {
    @Override
    public final void onReceive(Context paramContext, Intent paramIntent)
    {
      updateMicVisibility();
    }
  };

  OmniboxPresenter(OmniboxView paramOmniboxView, NotificationSettings paramNotificationSettings, EventBus paramEventBus, AppPreferences paramPreferenceManager, StubFeature paramSessionManager)
  {
    omniboxView = paramOmniboxView;
    eventBus = paramEventBus;
    preferences = paramPreferenceManager;
    featureFlags = paramNotificationSettings;
    sessionState = paramSessionManager;
    // Fetched once at construction; hideKeyboard uses it with the omnibox window token.
    inputMethodManager = ((InputMethodManager)paramOmniboxView.getContext().getSystemService("input_method"));
    // Runs during construction, after featureFlags and omniboxView are assigned, so the input-type
    // flags are in place before the view is used.
    applyInputMethodWorkaround();
    // Registration makes the onEvent methods below receive loading events until unregisterBus
    // runs.
    eventBus.register(this);
  }

  @Override
  public final void setActiveController(SearchPage paramBaseController)
  {
    controllerSwitching = true;
    // The outgoing page gets show() and the incoming one hide(), with the view updated in between;
    // a null page on either side is skipped.
    if (activeController != null)
      activeController.show();
    activeController = paramBaseController;
    omniboxView.setActiveController(paramBaseController);
    if (activeController != null)
      activeController.hide();
    controllerSwitching = false;
    // Only a SearchPageView records the keyboard preference, and commit writes it synchronously
    // before returning.
    if ((paramBaseController instanceof SearchPageView))
      omniboxView.getContext().getSharedPreferences("Search tab prefs", Context.MODE_PRIVATE).edit().putBoolean("PREF_SHOW_KEYBOARD_ON_TAB_OPENED", true).commit();
  }

  @Override
  public final SearchPage getActiveController()
  {
    return activeController;
  }

  @Override
  public final boolean isActiveController(SearchPage paramBaseController)
  {
    // Identity comparison; passing null matches when no page is active.
    return paramBaseController == activeController;
  }

  @Override
  public final void setOmniboxText(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    OmniboxView localOmniboxView = omniboxView;
    // Text is replaced only when the third argument forces it or the field lacks focus, so a
    // focused field keeps the user's text; the focus request from the second argument still
    // applies either way.
    if ((paramBoolean2) || (!localOmniboxView.queryView.isFocused()))
    {
      // Marks the upcoming setText change as suppressed on the view's text listener before setText
      // fires it.
      localOmniboxView.textChangedListener.suppress();
      localOmniboxView.queryView.setText(paramString);
      int i;
      // The cursor goes to the end: for "abc" both selection ends become 3, and null or empty text
      // gives 0.
      if (TextUtils.isEmpty(paramString))
        i = 0;
      else
        i = paramString.length();
      localOmniboxView.queryView.setSelection(i, i);
    }
    if (paramBoolean1)
      localOmniboxView.setOmniboxFocused(true);
  }

  @Override
  public final String getOmniboxText()
  {
    return omniboxView.getOmniboxText();
  }

  @Override
  public final void setOmniboxFocused(boolean paramBoolean)
  {
    omniboxView.setOmniboxFocused(paramBoolean);
  }

  @Override
  public final boolean handleBackPressed()
  {
    boolean flag;
    if (voiceAnswerActive)
    {
      // Logs the back-press stop and stops playback through the search delegate's notifications;
      // voiceAnswerActive stays true until hideSpeaker runs.
      LoggerRegistry.getStatLogger().logVoiceAnswerStop(VoiceAnswerStopReason.BACKPRESSED);
      SearchComponents.getSearchDelegate(omniboxView.getContext()).getNotifications().onStop();
      flag = true;
    }
    else if ((activeController != null) && (activeController.handleBack()))
    {
      flag = true;
    }
    else
    {
      // False reports the press as not consumed by the omnibox or its page.
      flag = false;
    }
    return flag;
  }

  @Override
  public final void attachOmnibox()
  {
    OmniboxView localOmniboxView = omniboxView;
    boolean bool = preferences.isRetryPending();
    // A pending retry shows the progress view; otherwise the view is removed from layout with
    // GONE.
    localOmniboxView.findViewById(R.id.omnibox_progress).setVisibility(bool ? View.VISIBLE : View.GONE);
    int omnibox_extra_padding_left = (int)localOmniboxView.getResources().getDimension(R.dimen.omnibox_extra_padding_left);
    // With progress shown, both sides use the left extra padding; otherwise the right side uses
    // its own dimension. The int cast truncates the float dimension.
    if (bool)
    {
      localOmniboxView.viewAnimator.setPadding(omnibox_extra_padding_left, localOmniboxView.viewAnimator.getPaddingTop(), omnibox_extra_padding_left, localOmniboxView.viewAnimator.getPaddingBottom());
    }
    else
    {
      int j = (int)localOmniboxView.getResources().getDimension(R.dimen.omnibox_extra_padding_right);
      localOmniboxView.viewAnimator.setPadding(omnibox_extra_padding_left, localOmniboxView.viewAnimator.getPaddingTop(), j, localOmniboxView.viewAnimator.getPaddingBottom());
    }
    updateMicVisibility();
    // The receiver stays registered until detachReceiver unregisters it.
    LocalBroadcastManager.getInstance(omniboxView.getContext()).registerReceiver(omniboxButtonReceiver, new IntentFilter("ru.yandex.searchplugin.PreferencesManager.OMNIBOX_BUTTON_WHEN_NOT_FOCUSED_CHANGED"));
    StubFeature.isEnabled();
  }

  @Override
  public final void detachReceiver()
  {
    LocalBroadcastManager.getInstance(omniboxView.getContext()).unregisterReceiver(omniboxButtonReceiver);
  }

  final void updateMicVisibility()
  {
    // The mic shows in the unfocused state only when the preference version equals 1; any other
    // value hides it.
    int i = preferences.getVersion();
    omniboxView.setShowMicWhenNotFocused(i == 1);
  }

  @Override
  public final void clearOmniboxFocus()
  {
    omniboxView.setOmniboxFocused(false);
  }

  @Override
  public final void hideKeyboard()
  {
    inputMethodManager.hideSoftInputFromWindow(omniboxView.getWindowToken(), 0);
  }

  @Override
  public final void applyInputMethodWorkaround()
  {
    boolean filterVariation = true;
    boolean bool = featureFlags.isLockscreenEnabled();
    boolean noSuggestions;
    if (!bool)
      noSuggestions = true;
    else
      noSuggestions = false;
    // TYPE_TEXT_FLAG_NO_SUGGESTIONS is set when lockscreen is disabled and cleared when enabled.
    omniboxView.setInputTypeFlag(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, noSuggestions);
    OmniboxView localOmniboxView = omniboxView;
    // Reads the id of the default keyboard from secure settings; a null id skips the
    // keyboard-specific branch.
    String str1 = Settings.Secure.getString(localOmniboxView.getContext().getContentResolver(), "default_input_method");
    // Huawei keyboards get the text class and filter variation flags toggled as well
    if ((str1 != null) && (str1.toLowerCase(Locale.getDefault()).contains("huawei")))
    {
      // Worked case: with the lockscreen enabled, TYPE_CLASS_TEXT is set and the filter variation
      // is cleared. With it disabled, the class bit is cleared and the filter variation is set.
      localOmniboxView.setInputTypeFlag(InputType.TYPE_CLASS_TEXT, bool);
      if (bool)
        filterVariation = false;
      localOmniboxView.setInputTypeFlag(InputType.TYPE_TEXT_VARIATION_FILTER, filterVariation);
    }
  }

  @Override
  public final void setMenu(DrawerHelper paramBaseDrawerContainerController)
  {
    drawerHelper = paramBaseDrawerContainerController;
    // The toggle reads the drawerHelper field at call time, and isMenuOpen reports only the
    // left-gravity drawer.
    omniboxView.setMenuToggle(new MenuToggleListener()
    {
      @Override
      public final void onMenuClosed()
      {
        OmniboxPresenter.this.closeMenu();
      }

      @Override
      public final boolean isMenuOpen()
      {
        boolean bool;
        if (drawerHelper.drawer.isDrawerOpen(Gravity.LEFT))
          bool = true;
        else
          bool = false;
        return bool;
      }
    });
  }

  final void closeMenu()
  {
    // Does nothing until setMenu supplies a helper; after that it delegates to the helper's
    // toggle.
    if (drawerHelper != null)
      drawerHelper.toggle();
  }

  @Override
  public final void dismissMenu()
  {
    closeMenu();
  }

  @Override
  public final void startSpotter()
  {
    // Starts the spotter's level animator; stopSpotter cancels that same animator.
    omniboxView.getSpotter().levelAnimator.start();
  }

  @Override
  public final void stopSpotter()
  {
    omniboxView.getSpotter().levelAnimator.cancel();
  }

  @Override
  public final void unregisterBus()
  {
    eventBus.unregister(this);
  }

  @Override
  public final void setQueryFocusListener(QueryFocusListener paramQueryFocusListener)
  {
    omniboxView.setExternalQueryFocusListener(paramQueryFocusListener);
  }

  @Override
  public final void setQueryTextWatcher(TextWatcher paramTextWatcher)
  {
    omniboxView.setExternalQueryEditTextWatcher(paramTextWatcher);
  }

  @Override
  public final void hideSuggestions()
  {
    OmniboxView localOmniboxView = omniboxView;
    // Sets the view flag and lays out again at once; showSuggestions mirrors this with true.
    localOmniboxView.suggestionsVisible = false;
    localOmniboxView.refreshLayout();
  }

  @Override
  public final void showSuggestions()
  {
    OmniboxView localOmniboxView = omniboxView;
    localOmniboxView.suggestionsVisible = true;
    localOmniboxView.refreshLayout();
  }

  public final void onEvent(LoadingStartedEvent paramLoadingStartedEvent)
  {
    // Only cached loads, or any load while keyboard suggest is off, show the loading state; this
    // method ignores a fresh load while keyboard suggest is on.
    if ((paramLoadingStartedEvent.cached) || (!isKeyboardSuggestEnabled()))
    {
      // Re-arms the finish handler so the next finish event is processed.
      loadingFinished = false;
      OmniboxView localOmniboxView = omniboxView;
      localOmniboxView.loading = true;
      localOmniboxView.refreshLayout();
      paramLoadingStartedEvent.describe();
    }
  }

  public final void onEvent(LoadingFinishedEvent paramLoadingFinishedEvent)
  {
    // With keyboard suggest off, every finish stops loading. With it on, only the first finish
    // since a re-arming start does; for example, two finishes in a row stop loading once.
    if ((!isKeyboardSuggestEnabled()) || (!loadingFinished))
    {
      loadingFinished = true;
      omniboxView.stopLoading();
      paramLoadingFinishedEvent.describe();
    }
  }

  @Override
  public final void showSpeaker()
  {
    voiceAnswerActive = true;
    omniboxView.setSpeakerVisibility(true);
    // Keeps the screen on while the speaker is visible; hideSpeaker turns this off.
    omniboxView.setKeepScreenOn(true);
  }

  @Override
  public final void hideSpeaker()
  {
    voiceAnswerActive = false;
    omniboxView.setSpeakerVisibility(false);
    omniboxView.setKeepScreenOn(false);
  }

  private boolean isKeyboardSuggestEnabled()
  {
    // A null page or a zero priority gives false.
    return (activeController instanceof InstantSuggestController) && (preferences.getPriority() != 0);
  }

  @Override
  public final void fadeOutOmnibox(ValueListener paramAnimationEndListener)
  {
    OmniboxView localOmniboxView = omniboxView;
    int animatorShown;
    if (localOmniboxView.viewAnimator.getVisibility() == View.VISIBLE)
      animatorShown = 1;
    else
      animatorShown = 0;
    // Completion is reported right away only when the animator is hidden and the query text is
    // empty or null.
    if ((animatorShown == 0) && (TextUtils.isEmpty(localOmniboxView.queryView.getText())))
    {
      // nothing to fade, report completion right away
      paramAnimationEndListener.onChanged(localOmniboxView.touchActive);
    }
    else
    {
      // Both fades share one resource duration. Only the query fade carries the listener, so
      // completion is tied to the query view's animation.
      int duration = localOmniboxView.getResources().getInteger(R.integer.omnibox_fade_duration);
      if (animatorShown != 0)
        localOmniboxView.viewAnimator.animate().alpha(0.0F).setDuration(duration).start();
      localOmniboxView.queryView.animate().alpha(0.0F).setDuration(duration).setListener(new QueryFadeOutListener(localOmniboxView, paramAnimationEndListener)).start();
    }
  }

  @Override
  public final void setSwipeDownEnabled(boolean paramBoolean)
  {
    omniboxView.setSwipeDownEnabled(paramBoolean);
  }

  @Override
  public final void selectAllQuery()
  {
    omniboxView.getQueryView().selectAll();
  }

  @Override
  public final void setControllerExpanded(boolean paramBoolean)
  {
    // No-op when no page is active.
    if (activeController != null)
      activeController.setHistoryMode(paramBoolean);
  }

  @Override
  public final void setKeyboardHiddenListener(KeyboardHiddenListener paramKeyboardHiddenListener)
  {
    omniboxView.getQueryView().setOnKeyboardHiddenWithBackButtonListener(paramKeyboardHiddenListener);
  }
}
