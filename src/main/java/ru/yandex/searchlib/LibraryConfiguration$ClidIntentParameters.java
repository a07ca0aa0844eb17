/*
 * Contract for adding parameters to an Intent through applyTo.
 */
package ru.yandex.searchlib;

import android.content.Intent;

public interface LibraryConfiguration$ClidIntentParameters {

	public void applyTo(Intent intent);

}
