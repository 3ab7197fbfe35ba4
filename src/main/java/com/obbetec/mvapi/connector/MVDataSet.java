/*
 * Empty interface: it declares no methods for implementers to provide.
 */
package com.obbetec.mvapi.connector;

public interface MVDataSet { 
	
}
