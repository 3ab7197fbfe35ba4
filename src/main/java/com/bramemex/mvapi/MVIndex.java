package com.bramemex.mvapi;

import com.bramemex.mvapi.connector.MVConnector;
import com.bramemex.mvapi.exceptions.MVErrors;
import com.bramemex.mvapi.exceptions.MVException;
import com.bramemex.mvapi.i18n.Resources;
import com.bramemex.mvapi.utility.MVString;

/**
 * MVIndex class
 * An index on a file, opened with the server's ROOT call and
 * walked with KEY calls.
 */
public class MVIndex {
	private final MVConnector m_connector;
	private int m_index;
	private String m_fileName;
	private String m_indexName;
	private String m_key;
	private String m_itemId;
	

	/**
	 * Create MVIndex object
	 * @param connection
	 * @param fileName
	 * @param indexName
	 * @throws MVException
	 */
	public MVIndex(MVConnection connection, String fileName, String indexName) throws MVException {
		if (connection == null || connection.getConnector() == null) {
			throw new MVException(Resources.getText("root.not.connected"), MVErrors.NOT_CONNECTED);
		}
		m_connector = connection.getConnector(); 
		m_fileName = fileName;
		m_indexName = indexName;
		m_index = -1;
		// root call
		String response = m_connector.root(m_fileName, m_indexName);
		String responseStatus = MVString.extract(response, 1);
		if (!responseStatus.equalsIgnoreCase("0")) {
			throw new MVException(Resources.getText("root.error"), MVErrors.ROOT_ERROR);
		}
		// Integer.valueOf throws NumberFormatException, not MVException, if the second field is
		// not a number.
		m_index = Integer.valueOf(MVString.extract(response, 2)); 
	}
	
	/**
	 * Set key value
	 * @param key
	 */
	public void setKey(String key) {
		m_key = key;
	}
	
	/**
	 * Get key
	 */
	public String getKey() {
		return m_key;
	}
	
	/**
	 * Set Item Id
	 * @param itemId
	 */
	public void setItemId(String itemId) {
		m_itemId = itemId;
	}
	
	/**
	 * Get Item Id
	 */
	public String getItemId() {
		return m_itemId;
	}
	
	/**
	 * Get file name
	 */
	public String getFileName() {
		return m_fileName;
	}
	
	/**
	 * Get index name
	 */
	public String getIndexName() {
		return m_indexName;
	}

	/**
	 * File key function
	 * @param fileKeyCommand key command sent to the server
	 * @throws MVException
	 */
	public void fileKey(String fileKeyCommand) throws MVException {
		if (m_index < 0) {
			throw new MVException(Resources.getText("key.error"), MVErrors.KEY_INDEX_ERROR);
		}
		String response = m_connector.key(m_index, fileKeyCommand, m_key, m_itemId);
		String responseStatus = MVString.extract(response, 1);
		if (!responseStatus.equalsIgnoreCase("0")) {
			throw new MVException(Resources.getText("key.error"), MVErrors.KEY_ERROR);
		}
		m_key = MVString.extract(response, 2);
		// Item id is everything after the first two fields, e.g. status, key, then the id or ids.
		m_itemId = MVString.delete(MVString.delete(response, 1), 1);
	}

	/**
	 * Close indexed file
	 * @throws MVException
	 */
	public void fileCloseRoot() throws MVException {
		m_connector.closeRoot(m_index);
	}

	
}
