package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

final class WebChromeClientFactory implements SearchChromeClientFactory {
    final Context context;
    final UrlPolicy firstFactory;
    final View placeholderView;
    final CachingUrlChecker secondFactory;
    final UserAgentProvider settings;

    public WebChromeClientFactory(Context context, UrlPolicy firstFactory, CachingUrlChecker secondFactory) {
        this.context = context;
        // Looked up once at construction and shared by every client created.
        this.settings = SearchComponents.getSearchComponent(context).getUserAgentProvider();
        this.placeholderView = new View(context);
        this.firstFactory = firstFactory;
        this.secondFactory = secondFactory;
    }

    @Override
    public final SearchChromeClient create(AnalyticsSink analyticsSink) {
        CustomViewController controller = (CustomViewController) analyticsSink;
        WeakReference weakReference = new WeakReference<>(controller);
        return new WebChromeClientFactory$1(this, this, weakReference);
    }

    @Override
    public final SearchChromeClient create(Provider<AnalyticsSink> provider) {
        return new WebChromeClientFactory$2(this, this, provider);
    }
}
