package com.obbetec.mvapi.exceptions;

/**
 * Each constructor passes its arguments straight to the matching base constructor.
 */
public class MVException extends com.bramemex.mvapi.exceptions.MVException {
    /**
     * Keeps the cause, the message and the error number together.
     */
    public MVException(final Exception e, final String ex, final int errorNumber) {
        super(e, ex, errorNumber);
    }

    public MVException(final Exception e) {
        super(e);
    }

    public MVException(final String ex) {
        super(ex);
    }

    public MVException(final String ex, final int errorNumber) {
        super(ex, errorNumber);
    }
}
