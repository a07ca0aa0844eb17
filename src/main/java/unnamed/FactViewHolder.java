/*
 * Binds a fact row: first the inherited title and description lines, then the fact text in its own
 * view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class FactViewHolder extends CompletionViewHolder {
    private TextView title;

    FactViewHolder(final View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.fact_title);
    }

    public final void bind(final FactCompletion factQueryCompletion) {
        super.bind(factQueryCompletion);
        this.title.setText(factQueryCompletion.fact);
    }
}
