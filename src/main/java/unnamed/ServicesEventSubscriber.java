/*
 * Receives OpenServicesEvent from an EventBus and asks the presenter to show a ServicesFragment
 * for the event's services. Events arrive only between register and unregister, which the fragment
 * calls in onResume and onPause.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import ru.yandex.searchplugin.morda.event.OpenServicesEvent;

/**
 * Банальный обработчик события: открыть сервис.
 */
final class ServicesEventSubscriber implements ServicesOpener {

    private EventBus mEventBus;
    private FragmentCallback mPresenter;

    ServicesEventSubscriber(final EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Override
    public final void setPresenter(final FragmentCallback presenter) {
        mPresenter = presenter;
    }

    @Override
    public final void register() {
        mEventBus.register(this);
    }

    @Override
    public final void unregister() {
        mEventBus.unregister(this);
    }

    @Override
    public final void release() {
        mPresenter = null;
    }

    /**
     * EventBus finds this method by its onEvent name and event type. It needs a presenter that has
     * been set and not yet released.
     */
    public final void onEvent(final OpenServicesEvent event) {
        LoggerRegistry.getStatLogger().logOpenServices();
        mPresenter.onFragmentReady(ServicesFragment.newInstance(event.services));
    }
}
