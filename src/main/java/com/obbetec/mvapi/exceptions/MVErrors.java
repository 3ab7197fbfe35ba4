/*
 * Re-exports the base MVErrors class under this package, adding no members.
 */
package com.obbetec.mvapi.exceptions;

public class MVErrors extends com.bramemex.mvapi.exceptions.MVErrors {
}
