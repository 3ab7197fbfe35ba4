/*
 * Exposes the bramemex MVConstants in this package by subclassing it with no additions.
 */
package com.obbetec.mvapi;

public class MVConstants extends com.bramemex.mvapi.MVConstants {
}
