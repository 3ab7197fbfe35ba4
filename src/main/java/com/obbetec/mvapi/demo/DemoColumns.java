/*
 * Exposes the base DemoColumns class under this package, adding nothing.
 */
package com.obbetec.mvapi.demo;

public class DemoColumns extends com.bramemex.mvapi.demo.DemoColumns {
}
