/*
 * Re-exports the base MVDynArray class under this package with no additions.
 */
package com.obbetec.mvapi.utility;

public class MVDynArray extends com.bramemex.mvapi.utility.MVDynArray {
}
