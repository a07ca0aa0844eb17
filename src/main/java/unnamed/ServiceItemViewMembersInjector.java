package unnamed;

import dagger.MembersInjector;
import android.widget.LinearLayout;

import javax.inject.Provider;

import ru.yandex.searchplugin.morda.informers.services.ServiceItemView;

/**
 * Dagger members injector for ServiceItemView. It first runs the injector of the LinearLayout
 * parent, then sets the view's imageLoader and uriOpener from the matching providers; each call to
 * injectMembers calls get on both providers once.
 */
public final class ServiceItemViewMembersInjector implements MembersInjector {
    private final MembersInjector<LinearLayout> parentInjector;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<UrlPolicy> urlPolicyProvider;

    @Override
    public final void injectMembers(final Object inst) {
        final ServiceItemView serviceItemView = (ServiceItemView) inst;
        // A null argument gives a NullPointerException with this message before any provider is
        // touched.
        if (serviceItemView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.parentInjector.injectMembers(serviceItemView);
        serviceItemView.imageLoader = imageLoaderProvider.get();
        serviceItemView.uriOpener = urlPolicyProvider.get();
    }

    private ServiceItemViewMembersInjector(final MembersInjector<LinearLayout> parentInjector, final Provider<ImageLoader> imageLoaderProvider,
                                           final Provider<UrlPolicy> urlPolicyProvider) {
        // The asserts only run when assertions are enabled; otherwise null providers go unnoticed
        // until injectMembers.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
        assert urlPolicyProvider != null;
        this.urlPolicyProvider = urlPolicyProvider;
    }

    public static MembersInjector<ServiceItemView> create(final MembersInjector<LinearLayout> parentInjector,
                                                        final Provider<ImageLoader> imageLoaderProvider,
                                                        final Provider<UrlPolicy> urlPolicyProvider) {
        return new ServiceItemViewMembersInjector(parentInjector, imageLoaderProvider, urlPolicyProvider);
    }
}
