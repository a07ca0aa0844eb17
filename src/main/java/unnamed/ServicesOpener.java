/*
 * Declares the four calls of a services-screen opener; nothing here enforces their order, which is
 * left to implementations.
 */
package unnamed;

/**
 * Opens the services screen when the home screen asks for it: bound to a presenter that shows the
 * screen, listening on the event bus between register and unregister.
 */
public interface ServicesOpener {
    void setPresenter(FragmentCallback presenter);

    void register();

    void unregister();

    void release();
}
