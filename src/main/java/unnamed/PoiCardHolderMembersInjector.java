/*
 * Dagger members injector for PoiCardHolder. injectMembers first runs the base-class injector and
 * then stores a value from the provider in the imageLoader field. A null instance is rejected with
 * NullPointerException. Instances come only from create, and the null asserts on its arguments run
 * only when assertions are enabled.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

import dagger.MembersInjector;
import ru.yandex.viewport.mordav3.pojo.PoiCard;

public final class PoiCardHolderMembersInjector implements MembersInjector<PoiCardHolder> {
  private final MembersInjector<BaseCardHolder<PoiCard>> membersInjector;
  private final Provider<ImageLoader> imageLoaderProvider;

  private PoiCardHolderMembersInjector(MembersInjector<BaseCardHolder<PoiCard>> membersInjector, Provider<ImageLoader> imageLoaderProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(PoiCardHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static MembersInjector<PoiCardHolder> create(MembersInjector<BaseCardHolder<PoiCard>> membersInjector, Provider<ImageLoader> imageLoaderProvider) {
    return new PoiCardHolderMembersInjector(membersInjector, imageLoaderProvider);
  }
}
