/*
 * Declares an interface with no members, so any class may implement it.
 */
package com.bramemex.mvapi.connector;

public interface MVDataSet {
}
