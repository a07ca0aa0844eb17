/*
 * Maps each supported card class to a factory and builds a fresh widget for a card class on
 * request. A static initializer fills the factory table once with six entries, and afterwards it
 * is only read, so all instances share it. getWidget looks the class up by exact key, so a
 * subclass of a registered card does not match. An unregistered class raises
 * NoSuchElementException naming the class. Each call creates a new widget bound to the application
 * context kept at construction.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.cards.NewsCard;
import ru.yandex.se.viewport.cards.RatesOfExchangeCard;
import ru.yandex.se.viewport.cards.TrafficJamCard;
import ru.yandex.se.viewport.cards.WeatherCard;
import ru.yandex.searchplugin.assistant.cards.LocalAppsCard;
import ru.yandex.searchplugin.assistant.cards.MoreCard;

final class CardWidgetProviderRegistry implements CardWidgetProvider {
	
    /**
     * Keyed by the concrete card class; each factory returns a new CardWidget, which getWidget
     * hands back as a CardWidgetView.
     */
    private static final Map<Class<? extends Card>, CardWidgetFactory> factories;
    
    static {
    	factories = new HashMap<Class<? extends Card>, CardWidgetFactory>();
    	factories.put(WeatherCard.class, new CardWidgetFactory() {
    		@Override
    		public final CardWidget create(Context context) {
    			return new WeatherWidget(context);
    		}
    	});
        factories.put(NewsCard.class, new CardWidgetFactory() {
    		@Override
    		public final CardWidget create(Context context) {
    			return new NewsWidgetBuilder(context);
    		}
        });
        factories.put(LocalAppsCard.class, new CardWidgetFactory() {
        	@Override
        	public final CardWidget create(Context context) {
                return new LocalAppsWidgetBuilder(context);
        	}
        });
        factories.put(TrafficJamCard.class, new CardWidgetFactory() {
        	@Override
        	public final CardWidget create(Context context) {
                return new TrafficJamWidget(context);
        	}
        });
        factories.put(RatesOfExchangeCard.class, new CardWidgetFactory() {
        	@Override
        	public final CardWidget create(Context context) {
                return new RatesOfExchangeWidgetBuilder(context);
        	}        	
        });
        factories.put(MoreCard.class, new CardWidgetFactory() {
        	@Override
        	public final CardWidget create(Context context) {
        		return new MoreWidgetBuilder(context);
        	}        	
        });
    }
    
    private final Context context;
    
	public CardWidgetProviderRegistry(Context context) {
		// Only the application context is kept, so the widgets created later receive it rather
		// than the context the caller passed.
		this.context = context.getApplicationContext();
	}
	
	@Override
	public final CardWidgetView getWidget(Class<? extends Card> cardCls) {
		CardWidgetFactory result = factories.get(cardCls);
		if (result == null) {
			throw new NoSuchElementException(cardCls.getCanonicalName());
		}
		// Nothing is cached: two calls for the same class give two separate widget instances.
		return result.create(context);
	}
}
