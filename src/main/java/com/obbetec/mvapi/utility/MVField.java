/*
 * Wraps a base field object instead of extending it, and sends every content read and mark count
 * to that object. A constructor either keeps a given base field, copies another wrapper's base
 * field through the base copy constructor, or builds a new one from a field number and optional
 * content.
 */
package com.obbetec.mvapi.utility;

public class MVField {
    private com.bramemex.mvapi.utility.MVField m_MVField;

    public MVField(final MVField copy) {
        // The cast is required because getBaseField returns Object, and a null copy throws
        // NullPointerException here.
        this.m_MVField = new com.bramemex.mvapi.utility.MVField((com.bramemex.mvapi.utility.MVField) copy.getBaseField());
    }

    public MVField(final com.bramemex.mvapi.utility.MVField field) {
        // Keeps the given instance itself, so later changes made to it elsewhere show through this
        // wrapper.
        this.m_MVField = field;
    }

    public MVField(final int fieldNumber, final String content) {
        this.m_MVField = new com.bramemex.mvapi.utility.MVField(fieldNumber, content);
    }

    public MVField(final int fieldNumber) {
        this.m_MVField = new com.bramemex.mvapi.utility.MVField(fieldNumber);
    }

    public Object getBaseField() {
        return this.m_MVField;
    }

    public String getContent(final int fieldNumber) {
        return this.m_MVField.getContent(fieldNumber);
    }

    public String getContent(final int fieldNumber, final int valuePosition) {
        return this.m_MVField.getContent(fieldNumber, valuePosition);
    }

    public String getContent(final int fieldNumber, final int valuePosition, final int subValuePosition) {
        return this.m_MVField.getContent(fieldNumber, valuePosition, subValuePosition);
    }

    public int countValueMark() {
        return this.m_MVField.countValueMark();
    }

    /**
     * The value position picks which value's sub-values are counted.
     */
    public int countSubValueMark(final int valuePosition) {
        return this.m_MVField.countSubValueMark(valuePosition);
    }
}
