/*
 * Subclasses the same-named manager from another package without adding members.
 */
package com.obbetec.mvapi.connector;

public class MVConnectorManager extends com.bramemex.mvapi.connector.MVConnectorManager {
    
}
