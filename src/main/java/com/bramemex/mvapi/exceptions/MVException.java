/*
 * Adds a module error code and message to SQLException and can wrap the exception that caused it.
 * The code lives in its own field and is returned by the overriding getErrorCode, so constructors
 * that take no code leave it at 0.
 */
package com.bramemex.mvapi.exceptions;

import java.sql.SQLException;

public class MVException extends SQLException {
    private  Exception m_exception;
    private  String m_errorMessage = null;
    private int m_errorCode;

    public MVException(Exception exception) {
        super(exception.getMessage());
        m_exception = exception;
        m_errorMessage = exception.getMessage();
    }

    public MVException(Exception exp, String errorMessage, int errorCode)
    {
        super(errorMessage);
        m_exception = exp;
        m_errorMessage = errorMessage;
        m_errorCode= errorCode;
    }


    public MVException(String errorMessage)
    {
        super(errorMessage);
        m_errorMessage = errorMessage;
    }

    public MVException(String errorMessage,int errorCode)
    {
        this(errorMessage);
        m_errorCode= errorCode;
    }


    public Exception getException()
    {
        return m_exception;
    }

    public String getErrorMessage()
    {
        return m_errorMessage;
    }

    /**
     * Returns this class's own code, not the vendor code held by SQLException, which these
     * constructors leave at 0.
     */
    @Override
    public int getErrorCode() {
        return m_errorCode;
    }
}
