/*
 * A frame layout that acts as a page view by passing reload, stop, clear, loading state and
 * visibility on to a client ResultView. load, the extra headers and the host settings are accepted
 * and do nothing.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo$Page;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.yandex.android.websearch.net.MetaInfo;

import java.util.Map;
import java.util.UUID;

public final class SerpContainerView extends FrameLayout implements SerpPageView {

    private ResultView clientUi;

    public SerpContainerView(@NonNull final Context context) {
        super(context);

    }

    /**
     * Must be called before any of the methods that pass calls on, since they read clientUi
     * without a null check.
     */
    public final void setClientUi(@NonNull final ResultView view) {
        this.clientUi = view;
    }

    @Override
    public void load(@NonNull final UUID header, @Nullable final UUID from, @NonNull final MetaInfo$Page query, @Nullable final Map<String, String> params) {

    }

    @Nullable
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setExtraHeaders(final Map<String, String> headers) {

    }

    @Override
    public void reload() {
        clientUi.show();
    }

    @Override
    public void stopLoading2() {
        clientUi.hide();
    }

    @Override
    public void clear() {
        clientUi.destroy();
    }

    @Override
    public void setCustomizedHosts(final Feature webHosts) {

    }

    @Override
    public boolean isLoading() {
        // Reports loading as whether the client view is shown.
        return clientUi.isShown();
    }

    @Override
    public void setVisibleState(final boolean visible) {
        clientUi.setVisible(visible);
    }

}
