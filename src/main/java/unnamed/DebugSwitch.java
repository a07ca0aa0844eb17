/*
 * Lets a caller switch a debug flag on an implementation.
 */
package unnamed;

public interface DebugSwitch {
  void setDebugEnabled(boolean enable);
}
