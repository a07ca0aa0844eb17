/*
 * Lets callers get the ServiceComponent from any activity that implements it.
 */
package unnamed;

/**
 * An activity hosting the home screen tabs, handing on the cards controller of its content.
 */
public interface MordaHost {
    ServiceComponent getCardsController();
}
