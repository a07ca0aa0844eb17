package unnamed;

/**
 * Row holder remembering the last bound item so an equal item is not rebound.
 */
final class InformerItemHolder extends ItemViewHolder {
    final LayoutItemView presenter;

    LayoutItem boundItem;

    InformerItemHolder(final LayoutItemView presenter) {
        super(presenter.getView());
        this.presenter = presenter;
    }
}
