package com.bramemex.mvapi.ResultSet;

import com.bramemex.mvapi.exceptions.MVErrors;
import com.bramemex.mvapi.exceptions.MVException;
import com.bramemex.mvapi.utility.MVString;

/**
 * This class enables manipulation of rows returned
 * from a keyword that returns a result in the specific
 * MVAPI result format:
 * 			row count >\xFE< column list >\xFE< data 
 *
 * @see    MVResultSet
 */
public class MVAPIResultSet extends MVResultSet {

	// Number of header fields (row count and column list) before the row data.
	private static final int ROW_START = 2;

	public MVAPIResultSet() {
		m_columns = null;
	}
	
	public MVAPIResultSet(String r) throws MVException {
		super(r);
	}
	
	@Override
	public void setResults(String r) throws MVException {
		m_result = r;
		try {
			// A non-numeric first field raises NumberFormatException, reported below as a server
			// error with the raw text.
			m_rowCount = Integer.parseInt(MVString.extract(r, 1));
			m_columns = MVString.split(MVString.extract(m_result, ROW_START), "\u00fd");
			for (int i = 0; i < ROW_START; i++) {
				r = MVString.delete(r, 1);
			}
			m_rows = MVString.split(r, "\u00fb");
			// A count of zero or less skips the length check.
			assert (m_rowCount <= 0 || m_rows.length == m_rowCount);
		} catch (NumberFormatException pnex) {
			MVErrors.raiseServerError("", pnex.getMessage() + " " + r);
		}
	}
}
