/*
 * Subclasses the base nullable field, exposing only its field-number constructor.
 */
package com.obbetec.mvapi.utility;

public class MVNullableField extends com.bramemex.mvapi.utility.MVNullableField {
    public MVNullableField(final int fieldNumber) {
        super(fieldNumber);
    }
}
