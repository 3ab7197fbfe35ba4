/*
 * Gives callers a statement whose query and execute calls run on a base statement from the other
 * mvapi package, either built from an MVConnection's base connection and an optional name or
 * passed in directly. Every query overload hands its arguments to the base executeQuery of the
 * same shape and wraps the returned base result set in a new MVResultSet, and getResultSet does
 * the same for the statement's current results. Each base MVException caught here is rethrown as
 * this package's MVException built from getErrorMessage() alone, so callers catch only that type.
 */
package com.obbetec.mvapi;

import com.obbetec.mvapi.ResultSet.MVResultSet;
import com.obbetec.mvapi.exceptions.MVException;

/**
 * Wraps one statement from the com.bramemex.mvapi package so callers see only com.obbetec.mvapi
 * types; each call is forwarded unchanged.
 */
public class MVStatement {
    /**
     * The one base statement all methods forward to; only the constructors assign it, so close()
     * here closes it for every wrapper that shares it.
     */
    private com.bramemex.mvapi.MVStatement m_statement;

    /**
     * conn must not be null, since getBaseConnection is called on it before any statement exists.
     */
    public MVStatement(MVConnection conn) {
        // The cast needs getBaseConnection to return a com.bramemex.mvapi.MVConnection,
        // otherwise this throws ClassCastException.
        m_statement = new com.bramemex.mvapi.MVStatement((com.bramemex.mvapi.MVConnection) conn.getBaseConnection());
    }

    public MVStatement(MVConnection conn, String name) {
        // Same as the one-argument constructor, with name passed unchanged to the base statement.
        m_statement = new com.bramemex.mvapi.MVStatement((com.bramemex.mvapi.MVConnection) conn.getBaseConnection(), name);
    }

    //Used to wrap a base MVStatement
    public MVStatement(com.bramemex.mvapi.MVStatement statement) {
        // Keeps the given object itself rather than building a new statement, so this wrapper and
        // the caller share one statement and its state.
        m_statement = statement;
    }

    public MVResultSet executeQuery(String sql) throws MVException {
        try {
            // A new MVResultSet wraps each result, so two calls never return the same wrapper
            // object.
            return new MVResultSet(m_statement.executeQuery(sql));
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            // Only the message crosses over; the caught exception is not attached as a cause, so
            // its stack trace ends here.
            throw new MVException(e.getErrorMessage());
        }
    }

    @SuppressWarnings({"Duplicates", "deprecation"})
    public MVResultSet executeQuery(String pFile,
                                    String pSelection,
                                    String pOrderBy,
                                    String pDictionary,
                                    String pOptions,
                                    String pKeywords) throws MVException {
        try {
            // Arguments reach the base call in the same order; which of them may be null or empty
            // is decided by the base statement.
            return new MVResultSet(m_statement.executeQuery(pFile, pSelection, pOrderBy, pDictionary, pOptions, pKeywords));
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @SuppressWarnings({"Duplicates", "deprecation"})
    public MVResultSet executeQuery(String pFile,
                                    String pSelection,
                                    String pOrderBy,
                                    String pDictionary,
                                    String pOptions) throws MVException {
        try {
            // The five- and four-argument forms drop trailing arguments and call the matching
            // shorter base overload rather than passing null.
            return new MVResultSet(m_statement.executeQuery(pFile, pSelection, pOrderBy, pDictionary, pOptions));
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @SuppressWarnings({"Duplicates", "deprecation"})
    public MVResultSet executeQuery(String pFile,
                                    String pSelection,
                                    String pOrderBy,
                                    String pDictionary) throws MVException {
        try {
            return new MVResultSet(m_statement.executeQuery(pFile, pSelection, pOrderBy, pDictionary));
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    /**
     * Here the columns are an array, unlike the String form in the overloads above.
     */
    @SuppressWarnings({"Duplicates", "deprecation"})
    public MVResultSet executeQuery(String pFile,
                                    String pSelection,
                                    String pOrderBy,
                                    String[] pColumns) throws MVException {
        try {
            return new MVResultSet(m_statement.executeQuery(pFile, pSelection, pOrderBy, pColumns));
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    /**
     * The keywords come last here, after the column and id column arrays, as in the six-String
     * overload.
     */
    @SuppressWarnings({"Duplicates", "deprecation"})
    public MVResultSet executeQuery(String pFile,
                                    String pSelection,
                                    String pOrderBy,
                                    String[] pColumns,
                                    String[] pIdColumns,
                                    String pKeywords) throws MVException {
        try {
            // pColumns and pIdColumns are handed over as the same array objects this method
            // received.
            return new MVResultSet(m_statement.executeQuery(pFile, pSelection, pOrderBy, pColumns, pIdColumns, pKeywords));
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @SuppressWarnings({"Duplicates", "deprecation"})
    public MVResultSet executeQuery(String pFile,
                                    String pSelection,
                                    String pOrderBy,
                                    String[] pColumns,
                                    String[] pIdColumns) throws MVException {
        try {
            return new MVResultSet(m_statement.executeQuery(pFile, pSelection, pOrderBy, pColumns, pIdColumns));
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    public void close() throws MVException {
        try {
            m_statement.close();
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    public boolean execute(String sql) throws MVException {
        try {
            // The boolean comes straight from the base statement; this class adds no meaning to
            // it.
            return m_statement.execute(sql);
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    public MVResultSet getResultSet() throws MVException {
        try {
            // Each call wraps the base statement's current result set in a fresh MVResultSet, so
            // state such as the row position lives in the shared base object, not in the wrapper.
            return new MVResultSet(m_statement.getResultSet());
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }


    /**
     * Returns the connection type from com.bramemex.mvapi, not a com.obbetec.mvapi wrapper.
     */
    public com.bramemex.mvapi.MVConnection getConnection() {
        // MVAPIResultSetStream calls getConnector() on this value to reach the connector it reads
        // rows from.
        return m_statement.getConnection();
    }

}
