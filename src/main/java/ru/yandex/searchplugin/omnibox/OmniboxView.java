/*
 * Search bar that inflates its layout, wires the query field to helper listeners and sends
 * submitted text to the active SearchPage. refreshLayout picks which of four view-animator pages
 * to show from the speaker, suggestion, focus, text and microphone state, and each setter of that
 * state calls it again. Focus changes made in code first suppress the focus listener, and restored
 * or cleared text first suppresses the text watcher. Focus and swipe state are saved with the
 * query field's own state and restored together, and static helpers give listener classes access
 * to private members.
 */
package ru.yandex.searchplugin.omnibox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.yandex.android.websearch.QuerySource;

import ru.yandex.se.log.OmniboxViewType;
import ru.yandex.se.log.ScopeType;
import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.SearchActivity;

import unnamed.FocusChangeListener;
import unnamed.LoggerRegistry;
import unnamed.MenuClickListener;
import unnamed.MenuToggleListener;
import unnamed.OmniboxActionHandler;
import unnamed.QueryTextWatcher;
import unnamed.RepeatedQueryCounter;
import unnamed.SearchComponents;
import unnamed.SearchEditorActionListener;
import unnamed.SearchLineLogAction;
import unnamed.SearchPage;
import unnamed.SpeechCallback;
import unnamed.SpeechKitHelper;
import unnamed.SpeechLauncher;
import unnamed.StartSource;
import unnamed.SwipeDownGestureListener;
import unnamed.QueryFocusListener;
import unnamed.ValueListener;
import unnamed.VoiceClearButtonListener;
import unnamed.ViewUtils2;

public class OmniboxView extends FrameLayout {
    /**
     * Logs the search-button scope, then trims the text, so "  cats " becomes "cats". The text
     * goes to inputHistory even when empty, but a search starts only with a controller and
     * non-empty trimmed text.
     */
    public static void submitQuery(final OmniboxView omnibox) {
        LoggerRegistry.getStatLogger().logScopeOmniboxView(ScopeType.SEARCH, OmniboxViewType.SEARCHBUTTON);
        final String queryText = omnibox.queryView.getText().toString().trim();
        omnibox.inputHistory.onQuery(queryText);
        if (omnibox.activeController != null && !TextUtils.isEmpty(queryText)) {
            omnibox.activeController.searchWith(SearchActivity.createQueryArgs(queryText, QuerySource.Type), StartSource.OMNIBOX, omnibox.inputHistory.getSuggestHint());
        }
    }

    /**
     * Fed every submitted query by submitQuery and read there for the suggest hint.
     */
    private final RepeatedQueryCounter inputHistory = new RepeatedQueryCounter(3);

    /**
     * Set only by markTouchActive in this class and read when a query fade-out animation ends;
     * nothing here resets it.
     */
    public boolean touchActive = false;
    /**
     * This flag, micHidden and speakerVisible are read by refreshLayout, so code that changes them
     * directly must call refreshLayout afterwards.
     */
    public boolean suggestionsVisible = false;
    private boolean showMicWhenNotFocused = false;
    public boolean micHidden = false;
    public boolean loading = false;
    private boolean speakerVisible = false;
    /**
     * May be null; submitQuery, setFocusState, clearQuery and canAutoFocus each check for that.
     */
    private SearchPage activeController;
    private MenuToggleListener menuToggle;
    private QueryFocusListener externalQueryFocusListener;
    private TextWatcher externalQueryEditTextWatcher;

    /**
     * Gates the gesture detector in dispatchTouchEvent; saved and restored with the view state.
     */
    private boolean swipeDownEnabled;
    private final GestureDetector gestureDetector;

    public final QueryTextWatcher textChangedListener;
    private final FocusChangeListener focusChangeListener;
    public final OmniboxEditText queryView;
    private final View focusTarget;
    public final ViewAnimator viewAnimator;
    private final VoiceSearchView spotter;
    /**
     * Field initializers run after super(context), so getContext() is already available here.
     */
    private final InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    /**
     * Each of the three constructors runs the same steps after its super call: inflate the layout
     * into this view, find the children and set the page-switch animations. Listener wiring and
     * the first refreshLayout happen only outside the layout editor, but the gesture detector is
     * always created.
     */
    public OmniboxView(final Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.omnibox, this);
        textChangedListener = new QueryTextWatcher(this, (byte) 0);
        focusChangeListener = new FocusChangeListener(this, (byte) 0);
        queryView = (OmniboxEditText) findViewById(R.id.search_line);
        focusTarget = findViewById(R.id.focus_target);
        viewAnimator = (ViewAnimator) findViewById(R.id.flipper);
        viewAnimator.setInAnimation(getContext(), R.anim.slide_in_up);
        viewAnimator.setOutAnimation(getContext(), R.anim.slide_out_down);
        spotter = (VoiceSearchView) findViewById(R.id.microphone);

        if (!isInEditMode()) {
            queryView.addTextChangedListener(textChangedListener);
            queryView.setOnFocusChangeListener(focusChangeListener);
            queryView.setOnEditorActionListener(new SearchEditorActionListener(this, (byte) 0));
            queryView.setOnHideKeyboardListener(new OmniboxActionHandler(this, (byte) 0));
            queryView.setOnFocusedByUserListener(new SearchLineLogAction((byte) 0));
            findViewById(R.id.mic_clear).setOnClickListener(ViewUtils2.wrapClickListener(new VoiceClearButtonListener(OmniboxView.this, viewAnimator)));
            findViewById(R.id.arrow).setOnClickListener(new ArrowClickListener(this));
            findViewById(R.id.menu_button).setOnClickListener(new MenuClickListener(this, (byte) 0));
            // Picks the first page from the current state once all listeners are in place.
            refreshLayout();
        }
        // The swipe-down distance comes from a dimension resource in pixels.
        gestureDetector = new GestureDetector(getContext(), new SwipeDownGestureListener(this, getResources().getDimensionPixelSize(R.dimen.swipe_down_detection_distance)));
    }

    /**
     * Same setup as the single-argument constructor.
     */
    public OmniboxView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.omnibox, this);
        textChangedListener = new QueryTextWatcher(this, (byte) 0);
        focusChangeListener = new FocusChangeListener(this, (byte) 0);
        queryView = (OmniboxEditText) findViewById(R.id.search_line);
        focusTarget = findViewById(R.id.focus_target);
        viewAnimator = (ViewAnimator) findViewById(R.id.flipper);
        viewAnimator.setInAnimation(getContext(), R.anim.slide_in_up);
        viewAnimator.setOutAnimation(getContext(), R.anim.slide_out_down);
        spotter = (VoiceSearchView) findViewById(R.id.microphone);

        if (!isInEditMode()) {
            queryView.addTextChangedListener(textChangedListener);
            queryView.setOnFocusChangeListener(focusChangeListener);
            queryView.setOnEditorActionListener(new SearchEditorActionListener(this, (byte) 0));
            queryView.setOnHideKeyboardListener(new OmniboxActionHandler(this, (byte) 0));
            queryView.setOnFocusedByUserListener(new SearchLineLogAction((byte) 0));
            findViewById(R.id.mic_clear).setOnClickListener(ViewUtils2.wrapClickListener(new VoiceClearButtonListener(OmniboxView.this, viewAnimator)));
            findViewById(R.id.arrow).setOnClickListener(new ArrowClickListener(this));
            findViewById(R.id.menu_button).setOnClickListener(new MenuClickListener(this, (byte) 0));
            refreshLayout();
        }
        gestureDetector = new GestureDetector(getContext(), new SwipeDownGestureListener(this, getResources().getDimensionPixelSize(R.dimen.swipe_down_detection_distance)));
    }

    /**
     * Same setup as the single-argument constructor.
     */
    public OmniboxView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.omnibox, this);
        textChangedListener = new QueryTextWatcher(this, (byte) 0);
        focusChangeListener = new FocusChangeListener(this, (byte) 0);
        queryView = (OmniboxEditText) findViewById(R.id.search_line);
        focusTarget = findViewById(R.id.focus_target);
        viewAnimator = (ViewAnimator) findViewById(R.id.flipper);
        viewAnimator.setInAnimation(getContext(), R.anim.slide_in_up);
        viewAnimator.setOutAnimation(getContext(), R.anim.slide_out_down);
        spotter = (VoiceSearchView) findViewById(R.id.microphone);

        if (!isInEditMode()) {
            queryView.addTextChangedListener(textChangedListener);
            queryView.setOnFocusChangeListener(focusChangeListener);
            queryView.setOnEditorActionListener(new SearchEditorActionListener(this, (byte) 0));
            queryView.setOnHideKeyboardListener(new OmniboxActionHandler(this, (byte) 0));
            queryView.setOnFocusedByUserListener(new SearchLineLogAction((byte) 0));
            findViewById(R.id.mic_clear).setOnClickListener(ViewUtils2.wrapClickListener(new VoiceClearButtonListener(OmniboxView.this, viewAnimator)));
            findViewById(R.id.arrow).setOnClickListener(new ArrowClickListener(this));
            findViewById(R.id.menu_button).setOnClickListener(new MenuClickListener(this, (byte) 0));
            refreshLayout();
        }
        gestureDetector = new GestureDetector(getContext(), new SwipeDownGestureListener(this, getResources().getDimensionPixelSize(R.dimen.swipe_down_detection_distance)));
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // The detector sees each event before the children do, and only while swipe-down is
        // enabled.
        if (swipeDownEnabled) {
            gestureDetector.onTouchEvent(ev);
        }
        // The children's result is ignored: returning true keeps the whole gesture coming to this
        // view even when no child handles it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    public void setSwipeDownEnabled(final boolean enabled) {
        swipeDownEnabled = enabled;
    }

    public void setActiveController(final SearchPage activeController) {
        this.activeController = activeController;
    }

    public void setShowMicWhenNotFocused(final boolean showMicWhenNotFocused) {
        this.showMicWhenNotFocused = showMicWhenNotFocused;
    }

    /**
     * Refreshes at once because the speaker page outranks every other page in refreshLayout.
     */
    public void setSpeakerVisibility(boolean speakerVisible) {
        this.speakerVisible = speakerVisible;
        refreshLayout();
    }

    public VoiceSearchView getSpotter() {
        return spotter;
    }

    /**
     * Both controllers are looked up again on each call rather than stored.
     */
    private SpeechLauncher getVoiceSearchController() {
        return SearchComponents.getSearchDelegate(getContext()).getSearchPlugin();
    }

    private SpeechCallback getTtsController() {
        return SearchComponents.getSearchDelegate(getContext()).getNotifications();
    }

    @Override
    protected void dispatchSaveInstanceState(final SparseArray<Parcelable> container) {
        // Saves the query field's own state, then this view's SavedState under this view's id;
        // other children are not saved here. The focused flag stores canAutoFocus(), not whether
        // the field has focus now.
        queryView.saveHierarchyState(container);
        container.append(getId(), new OmniboxView$SavedState(onSaveInstanceState(), canAutoFocus(), swipeDownEnabled));
    }

    @Override
    protected void dispatchRestoreInstanceState(final SparseArray<Parcelable> container) {
        // Suppressed before the field gets its saved text back, as for other text changes made in
        // code.
        textChangedListener.suppress();
        queryView.restoreHierarchyState(container);
        // With no entry under this id the rest is skipped and swipeDownEnabled keeps its current
        // value.
        OmniboxView$SavedState omniboxSavedState = (OmniboxView$SavedState) container.get(getId());
        if (omniboxSavedState != null) {
            onRestoreInstanceState(omniboxSavedState.getSuperState());
            // The focus listener is suppressed before focusing, and the keyboard is asked for 300
            // ms later by a posted runnable.
            if (omniboxSavedState.focused) {
                focusChangeListener.suppress();
                queryView.requestFocus();
                postDelayed(new ShowKeyboardOnRestore(this), 300);
            }
            swipeDownEnabled = omniboxSavedState.swipeDownEnabled;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus and auto-focus is allowed, the field is focused and the
        // keyboard is requested 300 ms later.
        if (hasFocus && canAutoFocus()) {
            queryView.requestFocus();
            postDelayed(new ShowKeyboardOnWindowFocus(this), 300);
        }
    }

    /**
     * True when there is no controller or it is sticky, and there is no menu toggle or the menu is
     * closed; a non-sticky controller alone makes it false.
     */
    private boolean canAutoFocus() {
        return (activeController == null || activeController.isSticky()) && (menuToggle == null || !menuToggle.isMenuOpen());
    }

    public String getOmniboxText() {
        return queryView.getText().toString();
    }

    public void setOmniboxFocused(boolean isFocused) {
        setFocusState(isFocused, false);
    }

    /**
     * Focus is changed only when it differs from the field's current state, but the controller is
     * notified whenever isNotifyExternal is set, even with no change.
     */
    private void setFocusState(final boolean isFocused, final boolean isNotifyExternal) {
        if (queryView.isFocused() != isFocused) {
            focusChangeListener.suppress();
            if (isFocused) {
                queryView.requestFocus();
                inputMethodManager.showSoftInput(queryView, InputMethodManager.SHOW_IMPLICIT);
                CharSequence text = queryView.getText();
                // Puts the cursor after the last character, so "abc" gets selection 3..3; empty or
                // null text gives 0..0.
                int textEnd = TextUtils.isEmpty(text) ? 0 : text.length();
                queryView.setSelection(textEnd, textEnd);
            } else {
                // Focus is moved to a separate target view, which takes it away from the query
                // field.
                focusTarget.requestFocus();
            }
        }
        if (isNotifyExternal && activeController != null) {
            activeController.setActive(isFocused);
        }
    }

    /**
     * Sets or clears the given bits and keeps the rest, so inputType 0x1 with flag 0x80000 enabled
     * becomes 0x80001, and disabling it returns 0x1.
     */
    public final void setInputTypeFlag(final int flag, final boolean enable) {
        final int inputType = queryView.getInputType();
        final int newInputType;
        if (enable) {
            newInputType = inputType | flag;
        } else {
            newInputType = inputType & ~flag;
        }
        queryView.setInputType(newInputType);
    }

    public final void stopLoading() {
        loading = false;
        refreshLayout();
    }

    public final void hideSuggestions() {
        suggestionsVisible = false;
        refreshLayout();
    }

    void setQueryViewHint(final String hint) {
        queryView.setHint(hint);
    }

    void setArrowBackground(final int backgroundResId) {
        findViewById(R.id.arrow_background).setBackgroundResource(backgroundResId);
    }

    public OmniboxEditText getQueryView() {
        return queryView;
    }

    public void setExternalQueryFocusListener(final QueryFocusListener externalQueryFocusListener) {
        this.externalQueryFocusListener = externalQueryFocusListener;
    }

    public void setExternalQueryEditTextWatcher(final TextWatcher externalQueryEditTextWatcher) {
        this.externalQueryEditTextWatcher = externalQueryEditTextWatcher;
    }

    public void setMenuToggle(final MenuToggleListener menuToggle) {
        this.menuToggle = menuToggle;
    }

    /**
     * The first matching rule wins: speaker gives page 3, suggestions page 2, focus with text page
     * 1. Text without focus gives page 0 when the mic is to be shown and available, else page 1;
     * no text but a mic gives page 0; otherwise the animator is hidden and keeps its page. Text is
     * not trimmed, so a lone space counts.
     */
    public final void refreshLayout() {
        int visibility = VISIBLE;
        final boolean queryViewHasFocus = queryView.isFocused();
        boolean queryViewHasText = !TextUtils.isEmpty(queryView.getText().toString());
        // The mic counts as available only when SpeechKitHelper reports it is initialized and
        // micHidden is false.
        final boolean spotterHasMic = SpeechKitHelper.isInitialized() && !micHidden;
        if (speakerVisible) {
            setDisplayedPage(3);
        } else if (suggestionsVisible) {
            setDisplayedPage(2);
        } else if (queryViewHasFocus && queryViewHasText) {
            setDisplayedPage(1);
        } else if (!queryViewHasFocus && queryViewHasText) {
            // Example: unfocused field holding "cats", showMicWhenNotFocused true, speech
            // initialized, micHidden false gives page 0; with micHidden true it gives page 1.
            setDisplayedPage(showMicWhenNotFocused && spotterHasMic ? 0 : 1);
        } else if (spotterHasMic) {
            setDisplayedPage(0);
        } else {
            // nothing to show: keep the current page, just hide the animator
            visibility = INVISIBLE;
        }
        // Visibility is only set when it differs from the current value.
        if (viewAnimator.getVisibility() != visibility) {
            viewAnimator.setVisibility(visibility);
        }
    }

    /**
     * Skips setDisplayedChild when the page is already shown, so a refresh that keeps the page
     * leaves the animator untouched.
     */
    private void setDisplayedPage(final int newPage) {
        if (viewAnimator.getDisplayedChild() != newPage) {
            viewAnimator.setDisplayedChild(newPage);
        }
    }

    /**
     * The static helpers below give listener classes access to this view's private fields and
     * methods.
     */
    public static OmniboxEditText getQueryViewOf(final OmniboxView omnibox) {
        return omnibox.queryView;
    }

    public static InputMethodManager getInputMethodManager(final OmniboxView omnibox) {
        return omnibox.inputMethodManager;
    }

    /**
     * Always returns true.
     */
    public static boolean markTouchActive(final OmniboxView omnibox) {
        omnibox.touchActive = true;
        return true;
    }

    public static TextWatcher getExternalQueryEditTextWatcherOf(final OmniboxView omnibox) {
        return omnibox.externalQueryEditTextWatcher;
    }

    public static boolean isSpeakerVisible(final OmniboxView omnibox) {
        return omnibox.speakerVisible;
    }

    public static void stopTts(final OmniboxView omnibox) {
        omnibox.getTtsController().onStop();
    }

    public static void refreshLayoutOf(final OmniboxView omnibox) {
        omnibox.refreshLayout();
    }

    public static SearchPage getActiveControllerOf(final OmniboxView omnibox) {
        return omnibox.activeController;
    }

    public static QueryFocusListener getExternalQueryFocusListenerOf(final OmniboxView omnibox) {
        return omnibox.externalQueryFocusListener;
    }

    public static void launchVoiceSearch(final OmniboxView omnibox) {
        omnibox.getVoiceSearchController().launch();
    }

    /**
     * Suppresses the text watcher before clearing and the focus listener before focusing, then
     * shows the keyboard. The controller, if any, gets the empty text and is made active by direct
     * calls.
     */
    public static void clearQuery(final OmniboxView omnibox) {
        omnibox.textChangedListener.suppress();
        omnibox.queryView.setText(null);
        omnibox.focusChangeListener.suppress();
        omnibox.queryView.requestFocus();
        omnibox.inputMethodManager.showSoftInput(omnibox.queryView, InputMethodManager.SHOW_IMPLICIT);
        if (omnibox.activeController != null) {
            omnibox.activeController.onTextChanged("");
            omnibox.activeController.setActive(true);
        }
    }

    /**
     * Passes true for notification, so the controller is also told setActive(false).
     */
    public static void removeFocus(final OmniboxView omnibox) {
        omnibox.setFocusState(false, true);
    }

    public static MenuToggleListener getMenuToggleOf(final OmniboxView omnibox) {
        return omnibox.menuToggle;
    }

    /**
     * Arrow clicks take the same submit path as submitQuery.
     */
    public static final class ArrowClickListener implements View.OnClickListener {
        final OmniboxView omnibox;

        ArrowClickListener(final OmniboxView omnibox) {
            this.omnibox = omnibox;
        }

        @Override
        public final void onClick(final View view) {
            OmniboxView.submitQuery(omnibox);
        }
    }

    /**
     * Posted 300 ms after focus is restored from saved state, to ask for the keyboard.
     */
    static final class ShowKeyboardOnRestore implements Runnable {
        final OmniboxView omnibox;

        ShowKeyboardOnRestore(final OmniboxView omnibox) {
            this.omnibox = omnibox;
        }

        @Override
        public final void run() {
            OmniboxView.getInputMethodManager(omnibox).showSoftInput(OmniboxView.getQueryViewOf(omnibox), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Posted 300 ms after the window regains focus and the field is focused, to ask for the
     * keyboard.
     */
    static final class ShowKeyboardOnWindowFocus implements Runnable {
        final OmniboxView omnibox;

        ShowKeyboardOnWindowFocus(final OmniboxView omnibox) {
            this.omnibox = omnibox;
        }

        @Override
        public final void run() {
            OmniboxView.getInputMethodManager(omnibox).showSoftInput(OmniboxView.getQueryViewOf(omnibox), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * When a fade-out animation ends, passes the omnibox's touchActive value to the given
     * listener.
     */
    public static final class QueryFadeOutListener extends AnimatorListenerAdapter {
        final OmniboxView omnibox;
        final ValueListener eventListener;

        public QueryFadeOutListener(final OmniboxView omnibox, final ValueListener eventListener) {
            super();
            this.omnibox = omnibox;
            this.eventListener = eventListener;
        }

        @Override
        public final void onAnimationEnd(final Animator animator) {
            eventListener.onChanged(omnibox.touchActive);
        }
    }
}
