/*
 * Re-exports the base MVString class under this package with no additions.
 */
package com.obbetec.mvapi.utility;

public class MVString extends com.bramemex.mvapi.utility.MVString {
}
