package com.obbetec.mvapi.ResultSet;

/**
 * Empty subclass of the base result set, kept under this package name.
 */
public abstract class AbstractResultSet extends com.bramemex.mvapi.ResultSet.AbstractResultSet {
}
