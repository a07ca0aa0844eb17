package unnamed;

/**
 * Refreshes the list whenever an icon has been applied.
 */
final class AppIconsAdapter$1 implements ImageLoadListener {
    final AppIconsAdapter owner;
    final AppIconsDialogFragment fragment;

    AppIconsAdapter$1(AppIconsAdapter adapter, AppIconsDialogFragment fragment) {
        owner = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onDataChanged() {
        owner.notifyDataSetChanged();
    }
}
