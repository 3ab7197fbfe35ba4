/*
 * Re-exports the base Resources class under this package with no additions.
 */
package com.obbetec.mvapi.i18n;

public class Resources extends com.bramemex.mvapi.i18n.Resources {
}
