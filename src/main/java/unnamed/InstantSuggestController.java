/*
 * Drives an instant-suggest panel over a search page. Omnibox text changes decide when
 * InstantSuggestRequest issues a search, loader results fill SuggestAdapter, and show and height
 * changes slide suggestView and suggestContainer with paired animations. The controller and the
 * request share lastQuery, pendingQuery, immediate and trigger. hide, search and searchWith mark a
 * query as completed, so show and setActive do not repeat it. The four animation listeners reach
 * back into this controller's views, page and request.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.yandex.android.websearch.QueryArgs;

import ru.yandex.se.log.InstantSearchActivationReason;
import ru.yandex.searchplugin.suggest.AbstractSuggestController;
import ru.yandex.searchplugin.suggest.instant.InstantSuggestView;
import ru.yandex.searchplugin.suggest.instant.model.InstantSuggest;

public final class InstantSuggestController extends AbstractSuggestController implements SuggestViewListener {

    private final SuggestAdapter suggestAdapter;

    /**
     * Built once and reused by animateSuggestions. The forced-reset branch pairs
     * hideAnimationListener with resetAnimationListener, and the other branch pairs
     * hideFinishListener with showAnimationListener.
     */
    private final HideAnimationListener showAnimationListener = new HideAnimationListener(this);
    private final HideFinishListener hideAnimationListener = new HideFinishListener(this);
    private final ShowAnimationListener resetAnimationListener = new ShowAnimationListener(this);
    private final ResetAnimationListener hideFinishListener = new ResetAnimationListener(this);

    final InstantSuggestView suggestView;
    final View suggestContainer;
    final AppPreferences queryState;
    InstantSuggestRequest suggestRequest = new InstantSuggestRequest(this);

    @Override
    public void onResult(String query, Object result) {
        // The result must be a SuggestItem; any other type throws ClassCastException before the
        // adapter changes.
        SuggestItem item = (SuggestItem) result;
        suggestAdapter.setData(query, item.suggestions, item.fact);
    }

    public InstantSuggestController(final View suggestContainer, final InstantSuggestView suggestView, SuggestLoader<SuggestItem> loader, InstantSearchHost host, SearchPageView pageView, AppPreferences queryState) {
        super(suggestView.getContext(), host, pageView, loader);
        this.suggestView = suggestView;
        this.suggestContainer = suggestContainer;
        this.suggestAdapter = new SuggestAdapter();
        this.suggestView.setAdapter(suggestAdapter);
        this.suggestView.setOnContentHeightChangedListener(this);
        this.queryState = queryState;
    }

    @Override
    public void setActive(boolean isActive) {
        if (isActive) {
            super.setActive(true);
        } else {
            LoggerRegistry.getStatLogger().reportActivation(InstantSearchActivationReason.BACKPRESSED);
            String query = pager.getOmniboxText();
            // Closes only when there is nothing new to search: empty omnibox text, or text equal
            // to the last searched query. Otherwise the page becomes active and FOCUS_CHANGE is
            // kept as the trigger of a later non-immediate run.
            if (TextUtils.isEmpty(query) || TextUtils.equals(query, suggestRequest.lastQuery)) {
                super.setActive(false);
            } else {
                suggestRequest.trigger = StartSource.FOCUS_CHANGE;
                pager.setActiveController(page);
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Marks the omnibox text as already searched and clears any pending query, so a run that
        // is already posted does nothing.
        suggestRequest.setCompletedQuery(pager.getOmniboxText());
    }

    @Override
    public void show() {
        super.show();
        animateSuggestions(false, suggestView.getHeight());
        String query = pager.getOmniboxText().trim();
        if (!TextUtils.isEmpty(query)) {
            // Runs at once rather than after the delay. schedule stores the query and immediate is
            // then cleared, so run calls searchWith with the stored trigger. Example: omnibox
            // 'cats ' with lastQuery 'dog' searches 'cats', while lastQuery 'cats' runs nothing.
            if (!TextUtils.equals(suggestRequest.lastQuery, query)) {
                suggestRequest.schedule(query);
                suggestRequest.immediate = false;
                suggestRequest.run();
            }
        }
        page.refresh();
    }

    @Override
    public String getFabIdentifier() {
        return "instant_suggest";
    }

    @Override
    public void searchWith(QueryArgs queryArgs, StartSource reason, SuggestHint payload) {
        LoggerRegistry.getStatLogger().reportActivation(InstantSearchActivationReason.SEARCHBUTTON);
        suggestRequest.setCompletedQuery(queryArgs.query.trim());
        super.searchWith(queryArgs, reason, payload);
    }

    @Override
    public void search(QueryArgs query) {
        // With a priority of 2 the call does nothing; otherwise the trimmed query is marked
        // completed before the page searches it.
        if (queryState.getPriority() != 2) {
            suggestRequest.setCompletedQuery(query.query.trim());
            page.search(query);
        }
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    protected long getDelayMillis() {
        return 20L;
    }

    @Override
    public void onTextChanged(String text) {
        page.refreshResults();
        String trimmed = text.trim();
        // A trailing space after non-empty text ends a word, so the trimmed text becomes the
        // pending query, and schedule also cancels any posted run.
        if (!TextUtils.isEmpty(trimmed) && text.endsWith(" ")) {
            suggestRequest.schedule(trimmed);
        } else {
            // reload when the text is a whole-word prefix of a shown suggestion
            boolean immediateReload = false;
            SuggestAdapter adapter = suggestAdapter;
            if (!TextUtils.isEmpty(text) && adapter.suggestions != null) {
                // Matches when the whole text is a case-insensitive prefix of a suggestion that
                // ends there or continues with a space character. Example: 'new york' matches 'New
                // York city' (index 8 is a space), but 'new yo' does not (index 6 is 'r').
                search_loop:
                for (InstantSuggest suggest : adapter.suggestions) {
                    String suggestText = suggest.getText();
                    int suggestLength = suggestText.length();
                    int queryLength = text.length();
                    // Skipping shorter suggestions also keeps the charAt calls below in range.
                    if (queryLength > suggestLength) {
                        continue;
                    }

                    int queryIndex = text.length();
                    for (int i = 0; i < queryIndex; ++i) {
                        char queryChar = Character.toLowerCase(suggestText.charAt(i));
                        if (queryChar != Character.toLowerCase(text.charAt(i))) {
                            continue search_loop;
                        }
                    }

                    if (queryLength != suggestLength) {
                        if (!Character.isSpaceChar(suggestText.charAt(queryLength))) {
                            continue;
                        }
                    }

                    immediateReload = true;
                    break;
                }
            }

            if (immediateReload) {
                suggestRequest.schedule(trimmed);
            }
        }

        super.onTextChanged(text);
    }

    @Override
    public void restore() {
        // Records STOP_INSTANT as the trigger of the next non-immediate run and hands control to
        // the page.
        suggestRequest.trigger = StartSource.STOP_INSTANT;
        pager.setActiveController(page);
    }

    @Override
    protected void resetSuggestions() {
        // Does nothing when the adapter holds no query, so repeated clears don't notify.
        suggestAdapter.clear();
    }

    @Override
    public void onFailed() {
        suggestAdapter.clear();
    }

    @Override
    public void onContentHeightChanged(float height) {
        if (pager.isActiveController(this)) {
            if (suggestView.getVisibility() == View.VISIBLE) {
                // The page offset follows the height only while the container is at rest;
                // mid-slide the listeners set it. Each change restarts the 1000 ms countdown for a
                // pending query.
                if (suggestContainer.getTranslationY() == 0) {
                    page.setOffset(height);
                }
                suggestRequest.scheduleDelayed();
            } else {
                // A hidden list is brought in with the forced-reset slide to the new height.
                animateSuggestions(true, height);
            }
        }
    }

    private void animateSuggestions(boolean forceReset, float targetHeight) {
        ViewPropertyAnimator containerAnimation = suggestContainer.animate();
        containerAnimation.cancel();
        ViewPropertyAnimator listAnimation = suggestView.animate();
        listAnimation.cancel();
        // A zero height skips all animation and leaves offsets and translations as they are.
        if (targetHeight != 0) {
            float hackHeightDiff = page.getOffset();
            // The list gets a share of 300 ms in proportion to offset over height, capped at 150,
            // and the container gets the rest, starting after it. Example: offset 100 and height
            // 400 give 75 ms then 225 ms; offset 300 gives 225, capped to 150, then 150.
            int animationDuration = Math.min((int) (300.0F * hackHeightDiff / targetHeight), 150);
            if (forceReset) {
                page.setOffset(targetHeight);
                // Starts the container above by height minus offset and the list up by the offset,
                // then slides both to 0, the list first.
                suggestContainer.setTranslationY(-targetHeight + hackHeightDiff);
                suggestView.setTranslationY(-hackHeightDiff);
                listAnimation.setListener(hideAnimationListener).setDuration(animationDuration).translationY(0).start();
                containerAnimation.setDuration(300 - animationDuration).translationY(0).setListener(resetAnimationListener).setStartDelay(animationDuration).start();
            } else {
                // With no reset, the page offset drops to 0, the list slides up to minus the
                // height, and the container settles at 0 after it.
                page.setOffset(0);
                suggestView.setTranslationY(-targetHeight + hackHeightDiff);
                suggestContainer.setTranslationY(targetHeight - hackHeightDiff);
                listAnimation.translationY(-targetHeight).setListener(hideFinishListener).setDuration(animationDuration).start();
                containerAnimation.translationY(0).setDuration(300 - animationDuration).setStartDelay(animationDuration).setListener(showAnimationListener).start();
            }
        }
    }
}
