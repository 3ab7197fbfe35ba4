/*
 * Subclasses the same-named constants class from another package, adding nothing.
 */
package com.obbetec.mvapi.connector;

public class MVIPConstants extends com.bramemex.mvapi.connector.MVIPConstants {

}
