/*
 * Names the six widget card kinds that click events carry.
 */
package ru.yandex.se.log;

public enum WidgetCardType
{
	TRAFFICJAM, 
	RATESOFEXCHANGE, 
	MORE, 
	WEATHER, 
	NEWS, 
	LOCALAPPS;
}
