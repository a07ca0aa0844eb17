/*
 * Abstract fluent wrapper over a fragment transaction on support-library Fragments. Each builder
 * method returns a FragmentTransactionCompat so calls can be chained, and the two commit variants
 * end the chain by returning an int; subclasses decide how each call maps onto the real
 * transaction.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransactionCompat {

  public abstract FragmentTransactionCompat add(Fragment fragment);

  public abstract FragmentTransactionCompat addToBackStack(String name);

  public abstract FragmentTransactionCompat addToContainer(int containerViewId, Fragment fragment);

  public abstract FragmentTransactionCompat addToContainerWithTag(int containerViewId, Fragment fragment, String tag);

  public abstract FragmentTransactionCompat addWithTag(Fragment fragment, String tag);

  public abstract FragmentTransactionCompat attach(Fragment fragment);

  /**
   * Returns an int, not the builder, so a commit has to be the last call in a chain.
   */
  public abstract int commit();

  public abstract int commitAllowingStateLoss();

  public abstract FragmentTransactionCompat hide(Fragment fragment);

  public abstract FragmentTransactionCompat remove(Fragment fragment);

  public abstract FragmentTransactionCompat replace(int containerViewId, Fragment fragment);

  public abstract FragmentTransactionCompat replaceWithTag(int containerViewId, Fragment fragment, String tag);

  public abstract FragmentTransactionCompat setCustomAnimations(int enter, int exit);

  public abstract FragmentTransactionCompat setCustomAnimationsWithPop(int enter, int exit, int popEnter, int popExit);

  public abstract FragmentTransactionCompat show(Fragment fragment);
}
