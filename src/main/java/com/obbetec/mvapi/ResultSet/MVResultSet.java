package com.obbetec.mvapi.ResultSet;

import com.obbetec.mvapi.exceptions.MVException;

public class MVResultSet extends AbstractResultSet {
    private com.bramemex.mvapi.ResultSet.MVResultSet m_resultSet;


    public MVResultSet() {
        m_resultSet = new com.bramemex.mvapi.ResultSet.MVResultSet();
    }

    //To wrap a baseResultSet
    public MVResultSet(com.bramemex.mvapi.ResultSet.MVResultSet pResultSet) {
        m_resultSet = pResultSet;
    }

    public MVResultSet(String pResultSetText) throws MVException {
        try {
            m_resultSet = new com.bramemex.mvapi.ResultSet.MVResultSet(pResultSetText);
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    //Call to read the next row in stream
    @Override
    public boolean next() throws MVException {
        try {
            return m_resultSet.next();
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }
    
    //Call when no more row are needed
    @Override
    public void close() throws MVException {
        try {
            m_resultSet.close();
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    //Will return the value of the named column in the current row
    @Override
    public String getString(String pColName) throws MVException {
        try {
            return m_resultSet.getString(pColName);
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @Override
    public String getString(int pColunm) throws MVException {
        try {
            return m_resultSet.getString(pColunm);
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    @Override
    public boolean first() throws MVException {
        try {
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

    //Loads the result text from which values are extracted
    public void setResults(String pResultSetText) throws MVException {
        try {
            m_resultSet.setResults(pResultSetText);
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    //Will return the number of entries read
    public int getRowCount() {
        return m_resultSet.getRowCount();
    }

    //Used to read all the rows at once
    public String[] getRows() {
        return m_resultSet.getRows();
    }

    //Will return the current row
    public String getCurrentRow() throws MVException {
        try {
            return m_resultSet.getCurrentRow();
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }

    //Will return the number of columns
    public int getColumnCount() {
        return m_resultSet.getColumnCount();
    }
    
    //Will return all the column names
    public String[] getColumns() {
        return m_resultSet.getColumns();
    }

    //Tells whether the results come from a query statement
    public boolean isQuery() {
        return m_resultSet.isQuery();
    }
}
