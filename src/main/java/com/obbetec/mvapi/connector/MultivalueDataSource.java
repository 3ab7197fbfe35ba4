/*
 * Subclasses the same-named data source class from another package, adding nothing.
 */
package com.obbetec.mvapi.connector;

public class MultivalueDataSource extends com.bramemex.mvapi.connector.MultivalueDataSource {
}
