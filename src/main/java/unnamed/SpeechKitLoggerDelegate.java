/*
 * Hands the SpeechKitLogger held by the application component to objects built inside the search
 * component, reading the component reference from the builder once, in the constructor.
 */
package unnamed;

import dagger.internal.Factory;

import ru.yandex.searchplugin.voice.SpeechKitLogger;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * SpeechKitLogger with no caching, and a null result throws NullPointerException to the caller.
 */
final class SpeechKitLoggerDelegate implements Factory {
  SpeechKitLoggerDelegate(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // The builder must hold its component before this is made; a null here makes every get() throw
    // NullPointerException on the call.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    SpeechKitLogger speechKitLogger = applicationComponent.getSpeechKitLogger();
    if (speechKitLogger == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return speechKitLogger;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
