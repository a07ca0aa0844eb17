/*
 * Holds one private int counter that starts at zero.
 */
package unnamed;

public class BaseState
{
	private int count = 0;
}
