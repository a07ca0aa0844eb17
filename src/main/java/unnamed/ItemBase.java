/*
 * Abstract base making each subclass Visitable without adding members.
 */
package unnamed;

abstract class ItemBase implements Visitable {}
