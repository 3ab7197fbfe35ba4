package com.obbetec.mvapi.utility;

/**
 * Wraps the base field by composition rather than inheritance, so it is not a subtype of it.
 */
public class MVField {
    private com.bramemex.mvapi.utility.MVField m_MVField;

    /**
     * Builds a new base field from the copy's wrapped field, so the two wrappers hold different
     * base objects.
     */
    public MVField(final MVField copy) {
        this.m_MVField = new com.bramemex.mvapi.utility.MVField((com.bramemex.mvapi.utility.MVField) copy.getBaseField());
    }

    /**
     * Keeps the given object as is, so changes through either reference are shared.
     */
    public MVField(final com.bramemex.mvapi.utility.MVField field) {
        this.m_MVField = field;
    }

    public MVField(final int id, final String text) {
        this.m_MVField = new com.bramemex.mvapi.utility.MVField(id, text);
    }

    public MVField(final int text) {
        this.m_MVField = new com.bramemex.mvapi.utility.MVField(text);
    }

    /**
     * Returned as Object; callers must cast it to the base field type.
     */
    public Object getBaseField() {
        return this.m_MVField;
    }

    public String getContent(final int id) {
        return this.m_MVField.getContent(id);
    }

    public String getContent(final int id, final int id2) {
        return this.m_MVField.getContent(id, id2);
    }

    public String getContent(final int id, final int id2, final int id3) {
        return this.m_MVField.getContent(id, id2, id3);
    }

    public int countValueMark() {
        return this.m_MVField.countValueMark();
    }

    /**
     * The id picks which value's sub-values are counted.
     */
    public int countSubValueMark(final int id) {
        return this.m_MVField.countSubValueMark(id);
    }
}
