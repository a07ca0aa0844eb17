package unnamed;

import android.content.Intent;
import android.view.View;

import ru.yandex.searchplugin.imagesearch.ImageSearchActivity;

final class ImageSearchClickListener implements View.OnClickListener {

    private final SearchBarPresenter controller;

    private ImageSearchClickListener(final SearchBarPresenter controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(final SearchBarPresenter controller) {
        return new ImageSearchClickListener(controller);
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(controller.activity, ImageSearchActivity.class);
        controller.activity.startActivity(intent);
        controller.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }
}
