/*
 * Subclasses the base record class, passing the field numbers, record string and dupTracker map
 * unchanged to its constructor.
 */
package com.obbetec.mvapi.utility;

import com.rdta.util.IntObjectMap;

import java.util.List;

public class MVRecord extends com.bramemex.mvapi.utility.MVRecord {
    public MVRecord(final int[] fieldNumbers, final String recordString, final IntObjectMap<List<String>> dupTracker) {
        super(fieldNumbers, recordString, dupTracker);
    }
}
