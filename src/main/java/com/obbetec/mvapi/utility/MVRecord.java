package com.obbetec.mvapi.utility;

import com.rdta.util.IntObjectMap;

import java.util.List;

/**
 * All three arguments go unchanged to the base constructor.
 */
public class MVRecord extends com.bramemex.mvapi.utility.MVRecord {
    public MVRecord(final int[] arr, final String id, final IntObjectMap<List<String>> map) {
        super(arr, id, map);
    }
}
