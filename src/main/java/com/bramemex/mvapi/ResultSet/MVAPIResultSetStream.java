/*
 * Result set that reads rows one at a time from the connection's MVConnector instead of holding
 * them all. Column names come from the caller or, when none are given, from field 5 of the query
 * arguments split on spaces. Each call to next asks the connector for the next row's byte length
 * and decodes that many bytes of the connector's buffer with MVString.ENCODING as the current row.
 * getString extracts a field of that row and returns an empty string before the first row.
 */
package com.bramemex.mvapi.ResultSet;

import com.bramemex.mvapi.MVStatement;
import com.bramemex.mvapi.connector.MVConnector;
import com.bramemex.mvapi.exceptions.MVException;
import com.bramemex.mvapi.utility.MVString;

import java.io.UnsupportedEncodingException;

public class MVAPIResultSetStream extends MVAPIResultSet {
	private MVStatement m_mvStatement;
	private MVConnector m_mvConnector;
	private String m_row;
	private String m_params;
	private String m_Encoding = MVString.ENCODING;

	public MVAPIResultSetStream() {
		m_row = null;
		m_mvStatement = null;
		m_mvConnector = null;
	}

	public MVAPIResultSetStream(MVStatement statement, String params, String[] columns) {
		super();
		m_mvStatement = statement;
		m_mvConnector = m_mvStatement.getConnection().getConnector();
		m_params = params;	
		String columnList = MVString.extract(m_params, 5);
		if (columns == null) {
			m_columns =  columnList.split(" ");
		} else {
			m_columns = new String[columns.length];
			System.arraycopy(columns, 0, m_columns, 0, columns.length);
		}
		m_row = null;

	}

	@Override
	public String getCurrentRow() throws MVException {
		return m_row;
	}
	
	@Override
	public boolean next() throws MVException  {
		int next = 0;
		try {
			next = m_mvConnector.next();
			// A length of -1 ends iteration; the previous row stays current.
			if (next != -1) {
				m_row = new String(m_mvConnector.getResult(), 0, next, MVString.ENCODING);
			}
		} catch (UnsupportedEncodingException e) {
			throw new MVException(e);
		}
		return (next != -1);
	}
	
	@Override
	public String getString(int index) throws MVException {
		String temp = "";
		if (m_row != null) {
			temp = MVString.extract(m_row, index);
		}
		return temp;
	}

}
