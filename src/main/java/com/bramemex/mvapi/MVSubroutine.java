/*
 * Holds a subroutine name and a fixed-size argument list and invokes it through an MVConnector.
 * The constructor fills every slot with an empty string, so setArg and getArg accept positions 0
 * to arguments-1, and mvCall passes the whole list to the connector.
 */
package com.bramemex.mvapi;

import com.bramemex.mvapi.connector.MVConnector;
import com.bramemex.mvapi.exceptions.MVException;

import java.util.ArrayList;
import java.util.List;

public class MVSubroutine {
	private final MVConnector m_connector;
	private final String m_subName;
	private final int m_arguments;
	private final List<String> m_values;

	public MVSubroutine (MVConnector connector, String subName, int arguments) {
		m_connector = connector;
		m_subName = subName;
		m_arguments = arguments;
		m_values = new ArrayList<String>(m_arguments);
		for (int i = 0; i < m_arguments; i++) m_values.add("");
	}

	public void setArg(int loc, String argValue) {
		m_values.set(loc, argValue);
	}
	
	public String getArg(int loc){
		return m_values.get(loc);
	}
	
	public String getName() {
		return m_subName;
	}
	
	public void mvCall() throws MVException {
		m_connector.call(m_subName, m_values);
	}
}
