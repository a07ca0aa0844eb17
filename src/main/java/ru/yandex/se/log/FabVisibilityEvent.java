package ru.yandex.se.log;

/**
 * Event telling whether the floating action button is visible within a scope.
 */
public interface FabVisibilityEvent extends ScopedApplicationEvent {
    public boolean visible();

	@Deprecated
	public boolean getVisible();
}
