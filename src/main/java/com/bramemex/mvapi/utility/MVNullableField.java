/*
 * Represents a field absent from a record: every getContent returns "" and both counts return 0,
 * so the null content grid left by the number-only superclass constructor is never touched.
 */
package com.bramemex.mvapi.utility;

public class MVNullableField extends MVField {
    public MVNullableField(int fieldNumber) {
        super(fieldNumber);
    }
    
    @Override
    public String getContent(int fieldNumber) {
        return "";
    }

    @Override
    public String getContent(int fieldNumber, int valueMarkPosition) {
        return "";
    }

    @Override
    public String getContent(int fieldNumber, int valueMarkPosition, int subValueMarkPosition) {
        return "";
    }

    @Override
    public int countValueMark() {
        return 0;
    }

    @Override
    public int countSubValueMark(int valueMarkPos) {
        return 0;
    }
}
