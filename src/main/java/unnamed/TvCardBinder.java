/*
 * Binds TV rubric tabs inside a TabbedViewPager. For each tab view it creates a CardBinding that
 * listens to the TvTab and rebinds items on change; recycling removes that listener and the title
 * click. Items show their title, a two-part subtitle and description text, and a separator above
 * live entries after the first. A cached full-list setting, kept current by a preference listener
 * between subscribe and unsubscribe, decides whether title actions are shown and clickable; a
 * change reloads the tabs.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.yandex.searchplugin.morda.cards.view.CustomEllipsizeTextView;
import ru.yandex.viewport.Actionable;

final class TvCardBinder extends TabbedViewPager {
  /**
   * Top padding applied to the info container of live entries that get a separator.
   */
  private final int topPadding;

  TvCardBinder(View v) {
    super(v, TvBlock.createTabViewConfig());

    Resources res = v.getResources();

    topPadding = res.getDimensionPixelOffset(R.dimen.morda_tv_item_top_padding);
  }

  @Override
  protected MordaCardLogger getTracker() {
    return TvBlock.placeholderStyle;
  }

  @Override
  protected TabItemInflater getItemLayout() {
    return TvBlock.tabViewFactory;
  }

  @Override
  protected ViewGroup getContainer(Object viewData) {
    // viewData is always the CardBinding returned by createTabView.
    return ((CardBinding) viewData).container;
  }

  @Override
  protected Object createTabView(ViewGroup parent, TabData tabData, int tab) {
    final TvTab card = (TvTab) tabData;
    // The card must be assigned before bindItems reads it. Registering the listener first means
    // later tab changes also rebind this container.
    CardBinding bind = new CardBinding(this, parent, tab);
    bind.card = card;
    bind.card.addListener(bind.callbacks);
    bind.bindItems();

    Actionable title = card.getAction();
    // The title click is attached only while the full list is enabled and the tab has an action.
    if (hasAction(title)) {
      View.OnClickListener listener = v -> Prefs.sendTvEvent(v.getContext());
      ViewUtils.setClickListener(getTagHolder(parent).titleView, title, listener);
    }
    return bind;
  }

  @Override
  protected void recycleTabView(Object viewData) {
    final CardBinding binding = (CardBinding) viewData;
    final ViewGroup container = binding.container;
    // The holder is created on demand if the container has none yet.
    final TvBlockViews vh = getTagHolder(container);

    vh.titleView.setOnClickListener(null);

    // The listener is removed so tab changes no longer rebind a container that is being reused.
    // The card is then nulled, so this binding must not be bound again.
    binding.card.removeListener(binding.callbacks);
    binding.card = null;
  }

  @Override
  protected void bindItem(View view, Object entry, final int index, final int tab) {
    TvEntry item = (TvEntry) entry;

    TextView title = (TextView) view.findViewById(R.id.morda_tv_title);
    title.setText(item.title());
    CustomEllipsizeTextView text = (CustomEllipsizeTextView) view.findViewById(R.id.morda_tv_text);

    String subtitle = item.subtitle();
    String description = item.description();
    // Spaces in the description become non-breaking spaces (U+00A0), so line breaking does not
    // split it at spaces; a null description becomes empty text.
    String hugeText = description != null ? description.replace(' ', '\u00A0') : "";
    text.primaryText = subtitle;
    text.secondaryText = hugeText;
    text.needsRecalc = false;
    text.requestLayout();

    // index and tab are captured for logging when the item is clicked.
    View.OnClickListener clickListener = (v) -> {
      Prefs.sendTvEvent(v.getContext());
      TvBlock.placeholderStyle.logViewEvent(view, tab, index, "tv_item");
    };
    ViewUtils.setClickListener(view, item.action(), clickListener);

    // The separator appears only on live entries after the first: a live entry at index 0 gets
    // none, while one at index 2 gets the separator and topPadding.
    boolean showSeparator = index > 0 && item.isLive();
    View separator = view.findViewById(R.id.morda_tv_separator);
    LinearLayout layout = (LinearLayout) view.findViewById(R.id.morda_tv_info_container);
    if (showSeparator) {
      separator.setVisibility(View.VISIBLE);
      layout.setPadding(0, topPadding, 0, 0);
    } else {
      separator.setVisibility(View.GONE);
      layout.setPadding(0, 0, 0, 0);
    }
  }

  @Override
  protected void fillItems(ViewGroup parent, TabData tabData, List entries, int tab) {
    // Routed through bindItems so title visibility is refreshed along with the items.
    bindItems(parent, (TvTab) tabData, entries, tab);
  }

  @Override
  protected void fillTabItems(ViewGroup parent, TabData tabData, int tab) {
    TvTab card = (TvTab) tabData;
    bindItems(parent, card, card.getVisibleItems(), tab);
  }

  protected void bindItems(ViewGroup parent, TvTab card, List<? extends TvEntry> entries,
        int tab) {
    TvBlockViews vh = getTagHolder(parent);
    Actionable title = card.getAction();
    // Must call super: this.fillItems routes back into bindItems and would recurse.
    super.fillItems(vh.contentContainer, card, entries, tab);
    if (hasAction(title)) {
      vh.titleView.setVisibility(View.VISIBLE);
    } else {
      vh.titleView.setVisibility(View.GONE);
    }
  }

  /**
   * The view holder is cached in the container's tag, so the lookups happen once per container.
   */
  private static TvBlockViews getTagHolder(ViewGroup view) {
    TvBlockViews vh = (TvBlockViews) view.getTag();
    if (vh == null) {
      vh = new TvBlockViews(view);
      view.setTag(vh);
    }
    return vh;
  }

  private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
  /**
   * Cached full-list setting, read when the field is initialized; subscribe reads it again.
   */
  private boolean isEnabled = getSettings().isFullListEnabled();

  private boolean hasAction(Actionable title) {
    // A title action counts only while the full list is enabled, and a null action never does.
    return title != null && isEnabled;
  }

  final void subscribe() {
    // Refreshing first catches any change made while no listener was registered.
    refreshEnabled();
    prefListener = PrefChangeListener.create(this);
    getSettings().addPreferenceListener(prefListener);
  }

  final void refreshEnabled() {
    if (isEnabled != getSettings().isFullListEnabled()) {
      // The flag flips and the tabs reload only on a real difference, so repeated notifications
      // with the same value cost nothing.
      isEnabled = !isEnabled;
      reloadTabs();
    }
  }

  final void unsubscribe() {
    getSettings().removePreferenceListener(prefListener);
    prefListener = null;
  }
}
