/*
 * Handles a tap on a championship card's toggle: stores the flipped collapse state under the
 * card's footer text, hides or shows the block container, releases the registered listener if
 * there is one, then refreshes the toggle with animation.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

final class ToggleClickListener implements View.OnClickListener {
	final ChampionshipCardHolder card;

	private ToggleClickListener(ChampionshipCardHolder card) {
		this.card = card;
	}

	ToggleClickListener(ChampionshipCardHolder championshipCardHolder, byte b) {
		this(championshipCardHolder);
	}

	@Override
	public void onClick(View view) {
		boolean z;
		int i = 8;
		if (this.card.isCollapsed()) {
			z = false;
		} else {
			z = true;
		}
		// z is true when an expanded card collapses, which hides the container.
		this.card.expandState.setFlagValue(this.card.data.footerText, z);

		LinearLayout linearLayout = this.card.cardsContainer;
		if (!z) {
			i = 0;
		}
		linearLayout.setVisibility(i);
		Releasable expandListener = SearchComponents.getSearchComponent(view.getContext()).getListenerRegistry().getListeners();
		if (expandListener != null) {
			expandListener.release();
		}
		this.card.updateToggle(false);
	}
}
