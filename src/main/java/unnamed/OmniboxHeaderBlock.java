/*
 * Adapts the search omnibox into a fixed header card. It adjusts which omnibox buttons show, moves
 * the header background behind its siblings, wires the search, voice and menu handlers, and sizes
 * the header from the screen height. bindCard does nothing, and the block never scrolls.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import ru.yandex.searchplugin.omnibox.OmniboxView;

public final class OmniboxHeaderBlock extends BaseCardHolder {
    private View header;

    public OmniboxHeaderBlock(final View view) {
        final OmniboxView omnibox = (OmniboxView) view.findViewById(R.id.search_view);
        omnibox.findViewById(R.id.omnibox_navigation_button).setVisibility(View.INVISIBLE);
        final View background = omnibox.findViewById(R.id.omnibox_header_background);
        background.setBackgroundResource(R.drawable.bg_viewport_content);
        final ViewGroup parent = (ViewGroup) background.getParent();
        // Removing and re-adding the background at index 0 makes it the first child, so the parent
        // draws it beneath the other children.
        parent.removeView(background);
        parent.addView(background, 0);
        omnibox.findViewById(R.id.omnibox_clear_button).setVisibility(View.VISIBLE);
        omnibox.findViewById(R.id.flipper).setVisibility(View.VISIBLE);
        omnibox.findViewById(R.id.omnibox_clear_button).setVisibility(View.GONE);
        omnibox.setMenuToggle(new OmniboxMenuToggle(this, view));
        omnibox.setOnClickListener(SearchArrowClickListener.create(this));
        omnibox.findViewById(R.id.omnibox_voice_button).setOnClickListener(VoiceSearchClickListener.create(this));
        final Context context = view.getContext();
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        // The omnibox header height is reserved only when the status bar is translucent and the
        // screen is in portrait.
        final boolean showsUnderStatusBar = StatusBarUtils.isTranslucent(context, true) &&
                context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        final int contentHeightIncludingViewport = (int) ((showsUnderStatusBar ? (int) context.getResources().getDimension(R.dimen.omnibox_header_height) : 0) + 230 * dpToPx(context, 1));
        final int minHeight = (int) (176 * dpToPx(context, 1));
        final int maxHeight = (int) (500 * dpToPx(context, 1));
        // Height is the screen height minus the reserved space, clamped between 176 and 500 dp.
        // With density 2, a 1920 px screen and no status bar reserve, 1920 - 460 = 1460 is capped
        // to 1000 px.
        view.getLayoutParams().height = Math.min(Math.max(size.y - contentHeightIncludingViewport, minHeight), maxHeight);
        this.header = view;
    }

    /**
     * Converts dp to pixels by the display density, so 230 dp at density 2 is 460 px.
     */
    private static float dpToPx(final Context context, final float dp) {
        return context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    public void bindCard(final CardItem item) {
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public View getView() {
        return header;
    }
}
