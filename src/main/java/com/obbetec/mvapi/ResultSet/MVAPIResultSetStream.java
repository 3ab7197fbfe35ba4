/*
 * Reads result rows one at a time from the base connector of a statement's connection, instead of
 * from loaded result text. next() asks the connector for the next row's byte length, decodes that
 * many bytes of getResult() into m_row, and getString pulls fields out of m_row by position, or by
 * name through the column list set in the constructor. Calls it does not override, such as first,
 * getRowCount or getRows, still go to the base result set from super(), which nothing here loads.
 */
package com.obbetec.mvapi.ResultSet;

import com.bramemex.mvapi.connector.MVConnector;
import com.obbetec.mvapi.MVStatement;
import com.obbetec.mvapi.exceptions.MVErrors;
import com.obbetec.mvapi.exceptions.MVException;
import com.obbetec.mvapi.i18n.Resources;
import com.obbetec.mvapi.utility.MVString;

import java.io.UnsupportedEncodingException;

@SuppressWarnings("Duplicates")
public class MVAPIResultSetStream extends MVAPIResultSet{

    private MVStatement m_mvStatement;
    private MVConnector m_mvConnector;
    private String      m_row;
    private String      m_params;
    private String      m_Encoding = MVString.ENCODING ;

    public MVAPIResultSetStream() {
        super();
        m_row = null;
        m_mvStatement = null;
        m_mvConnector = null;
    }

    public MVAPIResultSetStream(MVStatement statement, String pParams, String[] pColumns ) {
        super();
        m_mvStatement = statement;
        m_mvConnector = m_mvStatement.getConnection().getConnector();
        m_params = pParams;
        // Without explicit columns, the names come from field 5 of the params
        String paramsText = MVString.extract(m_params, 5);
        // The field is split on single spaces, so "NAME  CITY" gives {NAME, "", CITY}, with an
        // empty name between them.
        if (pColumns == null)
            super.m_columns = paramsText.split(" ");
        else {
            super.m_columns = new String[pColumns.length];
            // Copied so later changes to the caller's array do not rename the columns.
            System.arraycopy( pColumns, 0, super.m_columns, 0, pColumns.length );
        }
        m_row = null;
    }

    //Returns the columns set above; the wrapped result set holds none
    @Override
    public String[] getColumns() {
        return super.m_columns;
    }

    @Override
    public int getColumnCount() {
        return super.m_columns.length;
    }

    //Returns the row last read from the stream
    @Override
    public String getCurrentRow() throws MVException{
        return m_row;
    }

    //Call to read the next row in stream
    @Override
    public boolean next() throws MVException {
        int bytesLead = -1;
        try {
            try {
                bytesLead = m_mvConnector.next();
            } catch (com.bramemex.mvapi.exceptions.MVException e) {
                throw new MVException(e.getErrorMessage());
            }
            // At end of stream m_row is left as the last row read, so getString still returns its
            // fields after next() returns false.
            if (bytesLead != -1)
	            m_row = new String(m_mvConnector.getResult(), 0, bytesLead, MVString.ENCODING);
        } catch (UnsupportedEncodingException ex) {
            throw new MVException(ex);
        }
        return bytesLead != -1;
    }

    //Names are looked up in the columns set above; the wrapped result set holds none
    @Override
    public String getString(String pColName) throws MVException {
        // Matching ignores case and the first match wins; with columns {NAME, CITY}, "city"
        // matches at i = 1 and reads field 2.
        for (int i = 0; i < super.m_columns.length; i++)
            if (super.m_columns[i].equalsIgnoreCase(pColName))
                return getString(i + 1);
        throw new MVException(Resources.getText("column.not.found"), MVErrors.COLUMN_NOT_FOUND);
    }

    @Override
    public String getString(int pColunm) throws MVException {
        // Before the first successful next(), every column gives "".
        String colValue = "";
        if (m_row != null)
            colValue = MVString.extract(m_row, pColunm);
        return colValue;
    }
}
