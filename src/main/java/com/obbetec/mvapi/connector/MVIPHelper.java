/*
 * Subclasses the same-named helper class from another package, adding nothing.
 */
package com.obbetec.mvapi.connector;

public class MVIPHelper extends com.bramemex.mvapi.connector.MVIPHelper {

}
