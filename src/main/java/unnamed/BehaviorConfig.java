package unnamed;

/**
 * What a ViewAnimationBehavior is given along with its view: the host that draws the view's
 * background and shadow.
 */
interface BehaviorConfig {
}
