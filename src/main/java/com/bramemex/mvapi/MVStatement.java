package com.bramemex.mvapi;

import com.bramemex.mvapi.ResultSet.MVAPIResultSet;
import com.bramemex.mvapi.ResultSet.MVAPIResultSetStream;
import com.bramemex.mvapi.ResultSet.MVResultSet;
import com.bramemex.mvapi.exceptions.MVErrors;
import com.bramemex.mvapi.exceptions.MVException;
import com.bramemex.mvapi.i18n.Resources;
import com.bramemex.mvapi.utility.MVString;

public class MVStatement extends AbstractStatement {
	private String m_statement;
	private MVResultSet m_resultSet;
	private MVConnection m_MVConnection;
	
	public MVStatement(MVConnection MVConnection) {
		m_MVConnection = MVConnection;
		m_statement = null;
	}
	
	public MVStatement(MVConnection MVConnection, String a_statement) {
		m_MVConnection = MVConnection;
		m_statement = a_statement;
	}
	
	@Override
	public MVResultSet executeQuery(String a_statement) throws MVException {
		// A delimiter anywhere marks a routine call; a plain command goes through execute, which
		// stores its output in m_resultSet.
		if (a_statement.indexOf("\u00fe") == -1 ) {
			execute(a_statement);
			return m_resultSet;
		} else {
		  return call(a_statement);
		}
	}
  
	public MVResultSet executeQuery (String file, String selection, String orderBy, String dictionary, String options, String keywords) throws MVException {
		// Only non-empty keywords are refused when the connection lacks keyword support; null or
		// empty keywords pass this check.
		if(!m_MVConnection.isQueryKeywordsSupported() && keywords != null && keywords.length() > 0) {
			throw new MVException(Resources.getText("feature.querykeywords.notsupported"));
		}

    // The fields come out as QUERY, file, selection, orderBy, dictionary, options, four empty
    // fields, then keywords as field 11. MVAPIResultSetStream later reads field 5 of these
    // arguments as its column list, which here is the dictionary text.
    final String QUERY_API = "MVAPI.QUERY.STREAM";
    //  Build statement to call the QUERY keyword
     
    String query =          "QUERY" +
                            "\u00fe" + file +
                            "\u00fe" + selection +
                            "\u00fe" + orderBy +
                            "\u00fe" + dictionary +
                            "\u00fe" + options +
                            "\u00fe" + "\u00fe" + "\u00fe" + "\u00fe" + // unused fields
                            "\u00fe" + keywords;

    // The prefix becomes field 1, which call takes as the routine name, so the arguments it sends
    // start at QUERY.
    return call(QUERY_API + "\u00fe" + query);
  }
	
	public MVResultSet executeQuery (String file, String selection, String orderBy, String dictionary, String options) throws MVException {
	  return executeQuery(file, selection, orderBy, dictionary, options, "");
	}
  
	public MVResultSet executeQuery (String file, String selection, String orderBy, String dictionary) throws MVException {
		return executeQuery(file, selection, orderBy, dictionary, "", "");
	}
  
	public MVResultSet executeQuery (String file, String selection, String orderBy, String[] columns) throws MVException {
    return executeQuery(file, selection, orderBy, columns, null, "");
  }
  
	public MVResultSet executeQuery (String file, String selection, String orderBy, String[] columns, String[] idColumns, String keywords) throws MVException {
		if(!m_MVConnection.isQueryKeywordsSupported() && keywords != null && keywords.length() > 0) {
			throw new MVException(Resources.getText("feature.querykeywords.notsupported"));
		}

		//  Join column names with spaces
    StringBuilder columnList = new StringBuilder();
    // Each name is followed by a space, so {"NAME","CITY"} gives "NAME CITY " with a trailing
    // space; null gives an empty field.
    if (columns != null) {
      for (String str : columns) {
        columnList.append(str);
        columnList.append(" ");
      }
    }

    StringBuilder idColumnList = new StringBuilder();
    if (idColumns != null) {
      for (String str : idColumns) {
          idColumnList.append(str);
          idColumnList.append(" ");
      }
    }

    final String QUERY_API = "MVAPI.QUERY.STREAM";
    //  Build statement to call the QUERY keyword

    String query =          "QUERY" +
                            "\u00fe" + file +
                            "\u00fe" + selection +
                            "\u00fe" + orderBy +
                            "\u00fe" + columnList.toString() +
                            "\u00fe" + idColumnList.toString() +
                            "\u00fe" + "\u00fe" + "\u00fe" + "\u00fe" + // unused fields
                            "\u00fe" + keywords;

		// Passing columns lets the stream keep the caller's names instead of re-splitting the
		// joined field.
		return call(QUERY_API + "\u00fe" + query, columns);
 }
  
	public MVResultSet executeQuery (String file, String selection, String orderBy, String[] columns, String[] idColumns) throws MVException {
	  return executeQuery(file, selection, orderBy, columns, idColumns, "");
	}
  
	@Override
	public void close() throws MVException {
		// Only the references are dropped; m_resultSet stays, so getResultSet still returns the
		// last result.
		m_statement = null;
		m_MVConnection = null;
	}
  
	@Override
	public boolean execute(String a_statement) throws MVException {
		boolean result = false;
		if (m_MVConnection != null) {
			if (a_statement.indexOf("\u00fe") == -1 ) {
				m_MVConnection.execute(a_statement);
				String executeReturning = m_MVConnection.getExecuteReturning();
				String executeCapturing = m_MVConnection.getExecuteCapturing();
				// MVResultSet splits this string on the same delimiter, so the returning and
				// capturing output end up as separate rows.
				m_resultSet = new MVResultSet(executeReturning + "\u00fe" + executeCapturing);		
			} else {
				call(a_statement);
			}
			// True whenever a connection is present, whatever the command produced.
			result = true;
		} 
		return result;
	}
  
	@Override
	public MVResultSet getResultSet() throws MVException {
		return m_resultSet;
	}
	
	private MVResultSet call(String a_statement) throws MVException {
		return call(a_statement, null);
	}
	
	private MVResultSet call(String a_statement, String[] columns) throws MVException {
		String routine = MVString.extract(a_statement, 1);
		String args = MVString.delete(a_statement, 1);
		String result = m_MVConnection.call(routine, args);
		// Only statements that start with "MVAPI." are checked for an "ERROR:" reply. For those,
		// the stream routine skips parsing because rows arrive later through the connector. Other
		// MVAPI routines are parsed as row count, column list and data.
		if (a_statement.startsWith("MVAPI.")) {
    		    if (result.startsWith("ERROR:")) {
			throw new MVException(result, MVErrors.CALL_RETURNED_ERROR);
                    }
                    else if (routine.startsWith("MVAPI.QUERY.STREAM")) {
                	  m_resultSet = new MVAPIResultSetStream(this, args, columns);		
                    }
                    else {
    		    m_resultSet = new MVAPIResultSet(result);
                    }
		} else {
			m_resultSet = new MVResultSet(result);
		}
		return m_resultSet;
	}

	@Override
	public MVConnection getConnection() {
		return m_MVConnection;
	}
}
