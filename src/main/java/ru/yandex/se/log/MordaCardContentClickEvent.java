/*
 * Accessors a Morda card content click adds to UI events: card type, view type, clickable flag,
 * positions and id.
 */
package ru.yandex.se.log;

public interface MordaCardContentClickEvent extends UiEvent {
	public MordaCardType cardType();
	
	public ViewType viewType();
	
	public boolean clickable();
	
	public int position();
	
	public int groupPosition();
	
	public String id();
	
	/**
	 * Deprecated get-prefixed twins of the accessors above.
	 */
	@Deprecated
	public MordaCardType getCardType();
	
	@Deprecated
	public ViewType getViewType();
	
	@Deprecated
	public boolean getClickable();
	
	@Deprecated
	public int getPosition();
	
	@Deprecated
	public int getGroupPosition();
	
	@Deprecated
	public String getId();
}
