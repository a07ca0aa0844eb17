/*
 * Builds and binds a place card: a title, an address line, a background image and a horizontal
 * list of rubric items fed by RubricAdapter. Bind fills the views from a PoiCardItem and then
 * picks one of two looks by location permission. Without permission the card is dark and flat,
 * with a visible button that asks for coarse location. With permission it gets the light style,
 * sized by a ratio. The constructor registers stateListener with the activity host and onDestroy
 * removes it, so when the host reports done, the light style is reapplied with the addressText
 * stored by the last bind.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import ru.yandex.searchplugin.morda.MordaActivity;
import ru.yandex.searchplugin.view.RatioRelativeLayout;
import ru.yandex.viewport.mordav3.pojo.PoiCard;
import ru.yandex.viewport.mordav3.pojo.PoiTitleBlock;

public final class PoiCardHolder extends BaseCardHolder<PoiCard> {
    /**
     * Shared static logger; RubricAdapter also uses it for rubric clicks, and the list's
     * ScrollReporter uses it for scrolling.
     */
    static final MordaCardLogger tracker = new MordaCardLogger(PoiCard.class);

    private final RubricAdapter adapter;
    private final RatioRelativeLayout rootView;
    private final TextView titleView;
    private final TextView addressView;
    private final View background;
    private final View actionButton;
    private final CardActivityHost lifecycle;
    /**
     * Kept in a field so the same instance that is added in the constructor can be removed in
     * onDestroy.
     */
    private final DoneCallback stateListener = new DoneCallback() {
        @Override
        public final void onDone() {
            applyLightStyle();
        }
    };

    /**
     * Filled by the inject call near the top of the constructor, which must run before the
     * RubricAdapter is built, or the adapter would receive null.
     */
    @Inject
    ImageLoader imageLoader;
    /**
     * Set by bind from the card's title block, and null when there is none; applyLightStyle writes
     * it into addressView, so a later onDone shows the last bound address.
     */
    private String addressText = null;
    /**
     * Read once in the constructor; only the no-permission style applies it to the action button,
     * and applyLightStyle resets the margin to 0.
     */
    private final int bottomMargin;

    public PoiCardHolder(final CardActivityHost lifecycle, ViewGroup rootGroup) {
        this.lifecycle = lifecycle;

        final Activity activity = lifecycle.getActivity();
        SearchComponents.getSearchComponent(activity).inject(this);

        // Inflated without attaching to rootGroup; the caller adds it through getView.
        rootView = (RatioRelativeLayout) LayoutInflater
                .from(activity)
                .inflate(R.layout.poi_card, rootGroup, false);

        adapter = new RubricAdapter(imageLoader);

        final View rootView = this.rootView;
        final Resources res = rootView.getResources();
        final int heroPadding = res.getDimensionPixelSize(R.dimen.poi_hero_padding);
        final int innerPadding = res.getDimensionPixelSize(R.dimen.poi_hero_padding);
        final int endVerticalPadding = res.getDimensionPixelSize(R.dimen.poi_end_vertical_padding);

        RecyclerView panel = (RecyclerView) rootView.findViewById(R.id.panel);
        // The fading edge is turned on only when the boolean resource marks the layout as wide.
        if (panel.getResources().getBoolean(R.bool.poi_card_wide)) {
            panel.setHorizontalFadingEdgeEnabled(true);
            panel.setFadingEdgeLength(res.getDimensionPixelSize(R.dimen.poi_edge_length));
        }
        panel.setHasFixedSize(true);
        panel.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                // The first position always takes the first branch, even when it is also the last;
                // with three items the offsets are (heroPadding,0,endVerticalPadding,0), then
                // (0,0,endVerticalPadding,0), then (0,0,innerPadding,0).
                boolean isFirst = layoutManager.getPosition(view) == 0;
                if (isFirst) {
                    outRect.set(heroPadding, 0, endVerticalPadding, 0);
                } else if (parent.getLayoutManager().getPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, innerPadding, 0);
                } else {
                    outRect.set(0, 0, endVerticalPadding, 0);
                }
            }
        });
        panel.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        panel.addOnScrollListener(new ScrollReporter(rootView.getContext(), tracker));
        panel.setAdapter(adapter);

        titleView = (TextView) this.rootView.findViewById(R.id.title);
        addressView = (TextView) this.rootView.findViewById(R.id.address);

        background = this.rootView.findViewById(R.id.background);
        actionButton = this.rootView.findViewById(R.id.enable_location);
        // A permanent denial only shows a toast; never asked or refused once request coarse location; any
        // other result does nothing.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (PermissionUtils.checkPermissions(activity, LocationPermissions.LOCATION_PERMISSIONS)) {
                    case LocationState.PERMANENTLY_DENIED:
                        ToastUtils.show(activity, R.string.morda_need_permission_to_change_city);
                        break;
                    case LocationState.NOT_REQUESTED:
                    case LocationState.RATIONALE_NEEDED:
                        MordaActivity.requestCoarseLocation(activity);
                        break;
                    default:
                        break;
                }
            }
        });
        // Paired with removeListener in onDestroy; until then the host keeps a reference to this
        // holder through stateListener.
        lifecycle.addListener(stateListener);
        bottomMargin = rootGroup.getResources().getDimensionPixelOffset(R.dimen.poi_action_button_bottom_margin);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so the host can no longer call applyLightStyle on a
        // destroyed holder.
        lifecycle.removeListener(stateListener);
        super.onDestroy();
    }

    @Override
    public void bind(CardItem<PoiCard> cardRecord) {
        // Any other CardItem type fails here with ClassCastException.
        PoiCardItem item = (PoiCardItem) cardRecord;

        ViewUtils.setTextOrHide(titleView, GeoIdParser.getTitleText(item.card.getTitle()));
        // The title, the address and the image all share the card's title action; each click sends
        // the map event first and then logs its own label.
        ViewUtils.setClickListener(titleView, item.getTitleAction(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.sendMapEvent(v.getContext());
                new CardTitleClickListener(tracker).onClick(v);
            }
        });
        ViewUtils.setClickListener(addressView, item.getTitleAction(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.sendMapEvent(v.getContext());
                tracker.logViewEvent(v, false, "current_address");
            }
        });

        // This local ImageView (the image id) hides the background field, which is a different
        // view (the background id) and is styled later in this method.
        ImageView background = (ImageView) rootView.findViewById(R.id.image);
        ViewUtils.setClickListener(background, item.getTitleAction(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.sendMapEvent(v.getContext());
                tracker.logViewEvent(v, false, "background");
            }
        });

        // The tiled stub is set as the image view's background so it shows while the remote image
        // loads; WeakImageCallback removes it once the load succeeds.
        BitmapDrawable drawable = (BitmapDrawable) ViewUtils3.getThemedDrawable(rootView, R.drawable.poi_city);
        String imageUrl = item.getImageUrl();
        ViewCompat.setBackground(background, new TiledBitmapDrawable(rootView.getResources(), drawable));
        // Runs before any new request for this view; with no URL the image is cleared, so only the
        // tiled background shows.
        imageLoader.cancelRequest(background);
        if (imageUrl != null) {
            ImageGroupQueries.tagImageGroupSmall(imageLoader.createRequest(imageUrl))
                    .into(background, new WeakImageCallback(background));
        } else {
            background.setImageDrawable(null);
        }

        // Replaces the whole rubric list and redraws every item, whose title colour also depends
        // on the location permission.
        adapter.data = item;
        adapter.notifyDataSetChanged();

        PoiTitleBlock titleBlock = item.card.getPoiTitle();
        // Must be computed before the style branch below, because applyLightStyle reads it.
        addressText = (titleBlock == null) ? null : GeoIdParser.getText(titleBlock.getText());

        // The permission is checked again on every bind, so a grant made after an earlier bind
        // switches the card to the light style.
        if (LocationPermissions.hasLocationPermissions(rootView.getContext())) {
            applyLightStyle();
        } else {
            // Dark style: white text, a black overlay at alpha 127 of 255 over the image, the
            // address replaced by a swipe hint, and the action button restored to wrap-content
            // height with its bottom margin.
            rootView.setRatio(0f);
            titleView.setTextColor(Color.WHITE);
            addressView.setTextColor(Color.WHITE);
            addressView.setText(R.string.poi_swipe_cities);
            ViewCompat.setBackground(this.background, new ColorDrawable(Color.argb(127, 0, 0, 0)));
            ViewUtils3.setViewHeight(actionButton, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) actionButton.getLayoutParams()).bottomMargin = bottomMargin;
        }
    }

    /**
     * Reverses everything the no-permission branch of bind sets; it is called from bind and from
     * onDone, so it must not depend on any state other than the stored addressText.
     */
    void applyLightStyle() {
        rootView.setRatio(PluralResources.getFloat(rootView.getResources(), R.dimen.poi_ratio));
        titleView.setTextColor(Color.BLACK);
        addressView.setTextColor(Color.BLACK);
        addressView.setText(addressText);
        BitmapDrawable crown = (BitmapDrawable) ViewUtils3.getThemedDrawable(background, R.drawable.stub_poi_scheme);
        // With centre gravity the bitmap is drawn at its own size in the middle of the bounds
        // instead of being stretched.
        crown.setGravity(Gravity.CENTER);
        Drawable gradient = new RadialGradientDrawable();

        // LayerDrawable draws in array order, so the crown is painted on top of the gradient; the
        // action button then collapses to height 0 with no margin.
        ViewCompat.setBackground(background, new LayerDrawable(new Drawable[]{gradient, crown}));
        ViewUtils3.setViewHeight(actionButton, 0);
        ((RelativeLayout.LayoutParams) actionButton.getLayoutParams()).bottomMargin = 0;
    }

    public boolean isFullWidth() {
        return false;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
