/*
 * Only the ending callback receives the animation's handle.
 */
package unnamed;

/**
 * Told when an animation ends (onSectionItem) and when it is finished before its end
 * (onSectionStart).
 */
public interface SectionListener {
    void onSectionItem(AnimationHandle handle);

    void onSectionStart();
}
