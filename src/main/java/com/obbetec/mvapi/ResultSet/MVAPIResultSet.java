/*
 * Subclasses MVResultSet but keeps its own base MVAPIResultSet in m_resultSet and overrides each
 * method MVResultSet defines, so every read goes to that object and not to the base result set the
 * parent constructor creates. Rows come from text given to the constructor or to setResults; next
 * and first move the cursor, and getString, getRow and getCurrentRow read at it, all inside the
 * base object. getRowCount, getColumns, isQuery, getRows and getColumnCount forward without
 * exception translation.
 */
package com.obbetec.mvapi.ResultSet;

import com.obbetec.mvapi.exceptions.MVException;

/**
 * Forwards every call to the com.bramemex.mvapi result set held here, turning its exceptions
 * into com.obbetec.mvapi ones that carry only the message.
 */
public class MVAPIResultSet extends MVResultSet {
    /**
     * Separate from MVResultSet's private field of the same name; MVAPIResultSetStream also
     * reaches this object for every call it does not override.
     */
    private com.bramemex.mvapi.ResultSet.MVAPIResultSet m_resultSet;


    /**
     * Creates a base result set from no text; setResults can load rows into it later.
     */
    public MVAPIResultSet() {
        m_resultSet = new com.bramemex.mvapi.ResultSet.MVAPIResultSet();
    }

    public MVAPIResultSet(String pResultSetText) throws MVException {
        try {
            // The base constructor parses the text; a failure there surfaces as MVException and no
            // object is constructed.
            m_resultSet = new com.bramemex.mvapi.ResultSet.MVAPIResultSet(pResultSetText);
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @Override
    public boolean next() throws MVException {
        try {
            return m_resultSet.next();
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @Override
    public void close() throws MVException {
        try {
            m_resultSet.close();
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @Override
    public String getString(String columnName) throws MVException {
        try {
            return m_resultSet.getString(columnName);
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @Override
    public String getString(int pColumn) throws MVException {
        try {
            return m_resultSet.getString(pColumn);
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @Override
    public boolean first() throws MVException {
        try {
            // Both the boolean and any cursor move come from the base object; this wrapper keeps
            // no position of its own.
            return m_resultSet.first();
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @Override
    public int getRow() throws MVException {
        try {
            return m_resultSet.getRow();
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @Override
    public void setResults(String pResultSetText) throws MVException {
        try {
            m_resultSet.setResults(pResultSetText);
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @Override
    public int getRowCount() {
        return m_resultSet.getRowCount();
    }

    @Override
    public String[] getColumns() {
        return m_resultSet.getColumns();
    }

    @Override
    public boolean isQuery() {
        return m_resultSet.isQuery();
    }

    @Override
    public String[] getRows() {
        return m_resultSet.getRows();
    }

    @Override
    public String getCurrentRow() throws MVException {
        try {
            return m_resultSet.getCurrentRow();
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @Override
    public int getColumnCount() {
        return m_resultSet.getColumnCount();
    }

}
