/*
 * Voice name strings for the voice argument of Vocalizer.createVocalizer; JANE equals the default
 * voice used when none is given.
 */
package ru.yandex.speechkit;

public abstract class Vocalizer$Voice {
	public final static String JANE = "jane";
	public final static String ALYSS = "alyss";
	public final static String OKSANA = "oksana";
	public final static String ERMIL = "ermil";
	public final static String OMAZH = "omazh";
	public final static String ZAHAR = "zahar";
}
