package com.bramemex.mvapi.ResultSet;

import com.bramemex.mvapi.exceptions.MVErrors;
import com.bramemex.mvapi.exceptions.MVException;
import com.bramemex.mvapi.i18n.Resources;
import com.bramemex.mvapi.utility.MVString;

/**
 * This class enables manipulation of rows returned
 * from a keyword.
 */
public class MVResultSet extends AbstractResultSet {

	/**
	 *  MVResultSet constructor:  No results required in constructor.
	 */
	public MVResultSet() {
		m_result = null;
		m_rows = null;
		m_rowCount = 0;
		m_currentRow = -1;
		m_isQuery = false;
	}
	
	public MVResultSet(String r) throws MVException {
		this();
		setResults(r);
	}
	
	@Override
	public boolean next() throws MVException  {
		boolean nextRowExists = false;
		if (m_rows != null) {
			// The index stops advancing one past the last row, so repeated calls at the end stay
			// false.
			if (m_currentRow == -1 || m_currentRow < m_rows.length) {
				m_currentRow++;
			}
			// With 3 rows, calls move the index to 0, 1, 2 and return true, then to 3 and return
			// false.
			if (m_currentRow < m_rowCount) {
				nextRowExists = true;
			}
		}
		return nextRowExists;
	}
	
	@Override
	public void close() throws MVException {
		m_result = null;
		m_rows = null;
		m_rowCount = 0;
		m_currentRow = -1;
	}
	
	@Override
	public String getString(String columnName) throws MVException {
		String temp = "";
		boolean found = false;
		// With no column list the lookup returns an empty string instead of throwing.
		if (m_columns != null) {
			for (int i = 0; i < m_columns.length; i++) { 
				// Column names match without regard to case; position i maps to field i+1 because
				// fields are one based.
				if (m_columns[i].equalsIgnoreCase(columnName)) {
					temp = getString(i+1);
					found = true;
					break;
				}
			}
			if (!found) {
				throw new MVException (Resources.getText("column.not.found"), MVErrors.COLUMN_NOT_FOUND);
			}
		}
 		return temp;
	}
	
	@Override
	public String getString(int index) throws MVException {
		String temp = "";
		// The index must be a row read by next() or first(); before any read it is -1 and this
		// throws.
		if (m_currentRow >= 0 && m_currentRow < m_rowCount) {
			temp = MVString.extract(m_rows[m_currentRow], index);
		} else {
			throw new MVException(Resources.getText("resultset.invalidrow") + " " + m_currentRow, MVErrors.RESULT_SET_INVALID_ROW);
		}
 		return temp;
	}
	
	@Override
	public boolean first() throws MVException {
		boolean firstHasRow = false;
		if (m_rows != null && m_rows.length > 0) {
			m_currentRow = 0;
			firstHasRow = true;
		}
		return firstHasRow;
	}
	
 
	@Override
	public int getRow() throws MVException {
  		return m_currentRow;
 	}

	/**
	 * Sets results to r by splitting it into rows.
	 * 
	 * @param r returned results
	 */
	public void setResults(String r) throws MVException {
		m_result = r;
		m_rows = MVString.split(m_result, "\u00fe");
		m_rowCount = m_rows.length;
		m_columns = new String[1];
		m_columns[0] = "output";
	}

	
	/**
	 * Returns number of rows returned in result set
	 * 
	 */
	public int getRowCount() {
		return m_rowCount;
	}
	
	/**
	 * Returns the rows in the result set.
	 * 
	 * @return 	Rows in result set
	 */
	public String[] getRows() {
		return m_rows;
	}
	
	/**
	 * Returns the current row, moving to the first row if none has been read yet.
	 * 
	 * @return 	Current row
	 */
	public String getCurrentRow() throws MVException {
		boolean retrieved = true;
		if (m_rows != null) {
			// If no row read yet, retrieve first row.
			if (m_currentRow == -1) {
				// The first read advances to row 0; an empty result makes next() false and raises
				// the no-rows error.
				retrieved = next();
			}
			
			if (retrieved) {
				if (m_currentRow < m_rows.length) {
					return m_rows[m_currentRow];
				} else {
					throw new MVException(Resources.getText("resultset.invalidrowread"), MVErrors.RESULT_SET_INVALID_ROW);
				}
				
			} else {
				throw new MVException(Resources.getText("resultset.norows"), MVErrors.RESULT_SET_EMPTY);
			}
		} else {
			throw new MVException(Resources.getText("resultset.norows"), MVErrors.RESULT_SET_EMPTY);
		}
	}
	
	/**
	 * Returns number of columns in result set.
	 * 
	 * @return	Column count
	 */
	public int getColumnCount() {
		// -1 signals that no column list has been set, as distinct from zero columns.
		int count = -1;
		if (m_columns != null) {
			return m_columns.length;
		}
		return count;
	}
	
	/**
	 * Returns columns in result set.
	 * 
	 * @return	Columns in result set
	 */
	public String[] getColumns() {
		return m_columns;
	}

	/**
	 * Returns m_isQuery for this resultset
	 *
	 * @return 	Returns m_isQuery
	 */
	public boolean isQuery() {
		return m_isQuery;
	}
}
