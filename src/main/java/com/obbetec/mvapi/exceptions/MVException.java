/*
 * Subclasses the base exception type, with each constructor passing its arguments straight to the
 * matching superclass constructor, so the cause, message and error number are handled there.
 */
package com.obbetec.mvapi.exceptions;

public class MVException extends com.bramemex.mvapi.exceptions.MVException {
    public MVException(final Exception e, final String errorMessage, final int errorNumber) {
        super(e, errorMessage, errorNumber);
    }

    public MVException(final Exception e) {
        super(e);
    }

    public MVException(final String errorMessage) {
        super(errorMessage);
    }

    public MVException(final String errorMessage, final int errorNumber) {
        super(errorMessage, errorNumber);
    }
}
