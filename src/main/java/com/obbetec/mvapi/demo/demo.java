/*
 * Re-exports the base demo class under this package without any changes.
 */
package com.obbetec.mvapi.demo;

public class demo extends com.bramemex.mvapi.demo.demo {
}
