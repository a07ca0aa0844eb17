/*
 * Holds one incidents string fixed at construction; equals and hashCode are both driven by that
 * single field through the BoolHolder and HashAccumulator helpers.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * данные аякс запроса
 */
public class AjaxRequestData {

    private final String _incidents;

    public AjaxRequestData(final String $incidents) {
        _incidents = $incidents;
    }

    public String getIncidents() {
        return _incidents;
    }

    @Override
    public boolean equals(Object x) {
        boolean retval;
        if (x == null) {
            retval = false;
        }
        else {
            // The same instance short-circuits; otherwise only an object of exactly this runtime
            // class is compared, so subclasses never equal it.
            if (x == this) {
                retval = true;
            }
            else
                if (x.getClass() == getClass()) {
                    AjaxRequestData rhs = (AjaxRequestData)x;
                    BoolHolder result = new BoolHolder();
                    // A null matches only a null.
                    result.append(_incidents, rhs
                        ._incidents);
                    retval = result.value;
                }
                else
                    retval = false;
            }
        return retval;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals.
        return new HashAccumulator((byte) 0).append(_incidents)
                                    .hash;
    }

}
