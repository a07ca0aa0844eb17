/*
 * The only member is attachView; nothing here says whether repeated calls share one view.
 */
package unnamed;

/**
 * The running lifecycle of a kept search: attaches a results container and hands back the view
 * that shows the search in it.
 */
public interface LifecycleHost {
    ResultView attachView(SerpContainerView container);
}
