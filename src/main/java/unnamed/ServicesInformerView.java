/*
 * Replaces the base item's image with a ServicesListView and injects an EventBus for its clicks.
 * bind keeps the services data, and a click without an action of its own or with a native one
 * posts an OpenServicesEvent carrying that data's items.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import ru.yandex.searchplugin.morda.event.OpenServicesEvent;
import ru.yandex.viewport.Actionable;

/**
 * Informer view that shows a list of services in place of the image. A click without an action of its own
 * opens the services screen.
 */
public final class ServicesInformerView extends BaseLayoutItemView {
    @Inject
    EventBus eventBus;

    /**
     * Assigned in bind, so onClick needs bind to have run first.
     */
    private ServicesInformerData services;

    public ServicesInformerView(final Context context, final ViewGroup parent) {
        super(context, parent);
        // Injection runs right after the base constructor, so eventBus is ready before any click.
        SearchComponents.getSearchComponent(context).inject(this);

        final ViewGroup itemView = (ViewGroup) this.view;
        // With the image view removed, getIconView below has nothing to return.
        itemView.removeView(itemView.findViewById(R.id.informer_image));

        final Resources res = itemView.getResources();
        final View list = new ServicesListView(context);
        final int listMarginLeft = res.getDimensionPixelSize(R.dimen.informer_text_margin_start);
        final int listMarginBottom = res.getDimensionPixelSize(R.dimen.large_informer_margin_bottom);
        // The item is a LinearLayout; its own params keep the margins (target API 23).
        final LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: margin start 16 and margin bottom 12 give margins of 16, 0, 0 and 12 pixels.
        listParams.setMargins(listMarginLeft, 0, 0, listMarginBottom);
        itemView.addView(list, listParams);
    }

    @Override
    public final ImageView getIconView() {
        return null;
    }

    @Override
    public final void onClick() {
        final Actionable action = this.action;
        // A native action is handled by opening the services screen here rather than through the
        // action handler.
        if (action == null || ActionNavigator.isNativeAction(action)) {
            eventBus.post(new OpenServicesEvent(services.items));
        } else {
            this.actionHandler.open(action);
        }
    }

    @Override
    public final void bind(final LayoutItem data) {
        super.bind(data);
        // The cast requires ServicesInformerData, which InformerRegistry guarantees by pairing
        // that class with this view.
        this.services = (ServicesInformerData) data;
    }
}
