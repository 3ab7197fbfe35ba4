/*
 * Holds one field of a multivalue record as a grid of strings indexed [value][subvalue], both
 * counted from 1 with slot 0 left null. The string constructor splits the content on value marks,
 * then splits each value on subvalue marks. getContent reads back a single subvalue, a whole
 * value, or the whole field rejoined with the same marks. A request for any other field number
 * returns "".
 */
package com.bramemex.mvapi.utility;

import com.rdta.util.UnsyncStringBuffer;
import com.bramemex.mvapi.MVConstants;

import java.util.ArrayList;
import java.util.List;

public class MVField {
    /**
     * This is the lowest valid value and subvalue index; slot 0 of each array is never filled.
     */
    public static final int INDEX_BASED = 1;

    protected final int m_fieldNumber;
    /**
     * This is null only when the number-only constructor is used, as the subclass does; every
     * accessor in this class dereferences it.
     */
    protected final String[][] m_fieldContents;
    
    public MVField(int fieldNumber)
    {
        m_fieldNumber = fieldNumber;
        m_fieldContents = null;
    }

    public MVField(int fieldNumber, String mvFieldContent)
    {
        assert mvFieldContent!= null : "The multivalued field content cannot be null.";

        m_fieldNumber = fieldNumber;
        // A trailing attribute mark, as record parsing leaves on each piece, is dropped before
        // splitting.
        String content= removeLastMarkFromGivenContent(mvFieldContent, '\u00fe');
        if (content.length()>0) {
            // A trailing value mark adds no empty value, because parse drops the piece after a
            // final mark: "a"+VM gives one value.
            List<String> valueMarkList= parse(content, '\u00fd');
            // The extra slot keeps index 0 unused. Example: "a"+VM+"b"+SVM+"c" gives
            // [1]={null,"a"} and [2]={null,"b","c"}.
            int noValMk= valueMarkList.size()+1;
            m_fieldContents = new String[noValMk][];
            for(int i= 1; i<noValMk; i++) {
                List<String> subValueMarkList= parse(removeLastMarkFromGivenContent(valueMarkList.get(i-1), '\u00fd'), '\u00fc');
                int noSubValMk= subValueMarkList.size()+1;
                m_fieldContents[i] = new String[noSubValMk];
                for(int j= 1; j<noSubValMk; j++) {
                    m_fieldContents[i][j]= subValueMarkList.get(j-1);
                }
            }
        } else {
            // An empty field still holds one empty value with one empty subvalue, so reading
            // position 1,1 gives "" and countValueMark gives 1.
            m_fieldContents = new String[2][2];
            m_fieldContents[1][1] = "";
        }
    }
    
    /**
     * Each row array is copied, so the two grids do not share rows; the string elements themselves
     * are shared.
     */
    public MVField(MVField original) {
    	m_fieldNumber = original.m_fieldNumber;
        m_fieldContents = new String[original.m_fieldContents.length][];
        
        for(int i= 1; i<original.m_fieldContents.length; i++) {  
            int length= original.m_fieldContents[i].length;
            m_fieldContents[i] = new String[length];
            System.arraycopy(original.m_fieldContents[i], 0, m_fieldContents[i], 0, length);
        }
    }

    public String getContent(int fieldNumber)
    {
        return getContent(fieldNumber, -1);
    }

    public String getContent(int fieldNumber, int valueMarkPosition)
    {
        return getContent(fieldNumber, valueMarkPosition, -1);
    }

    /**
     * A value position of -1 returns the whole field whatever the subvalue argument is. A valid
     * value with a subvalue of -1 returns the whole value. Out-of-range positions or a different
     * field number give "".
     */
    public String getContent(int fieldNumber, int valueMarkPosition, int subValueMarkPosition)
    {
        if(fieldNumber == m_fieldNumber && valueMarkPosition == -1)
        {
            return getEntireField();
        }
        else if (fieldNumber== m_fieldNumber && valueMarkPosition!= -1 && subValueMarkPosition== -1) {
        	return getEntireValue(valueMarkPosition);
        }
        else if(fieldNumber == m_fieldNumber && isSubValueMarkPositionvalid(valueMarkPosition, subValueMarkPosition))
        {
            return m_fieldContents[valueMarkPosition][subValueMarkPosition];
        }

        return "";
    }

    /**
     * This is the number of values in the field, excluding the unused slot 0.
     */
    public int countValueMark() {
        return (m_fieldContents.length -1);
    }

    /**
     * This is the number of subvalues in the given value, or 0 when the value position is out of
     * range.
     */
    public int countSubValueMark(int valueMarkPos) {
        if (isValueMarkPositionValid(valueMarkPos)) {
            return m_fieldContents[valueMarkPos].length -1;
        }
        return 0;
    }

    private static String removeLastMarkFromGivenContent(String mvFieldContent, char mark) {
        if (mvFieldContent!= null){
            int length= mvFieldContent.length();
            if (length > 0 && mvFieldContent.charAt(length - 1) == mark) {
                return mvFieldContent.substring(0, length-1);
            }
        }
        
        return mvFieldContent;
    }

    /**
     * Keeps empty pieces between adjacent marks but not one after a final mark: "a"+SVM+SVM+"b"
     * gives "a","","b", while "a"+SVM gives just "a". Empty input returns
     * MVConstants.EMPTY_STR_LST.
     */
    private static List<String> parse(String mvFieldContent, char mark) {
        assert mvFieldContent!= null : "given mvFieldContent cannot be null";
        assert (mark=='\u00fe' || mark== '\u00fd' || mark== '\u00fc') : "Invalid given mark type: "+ mark;
        
        int start= 0;
        if (mvFieldContent.length()==0)
            return MVConstants.EMPTY_STR_LST;	    
        
        int end= mvFieldContent.indexOf(mark, start);
        
        List<String> subContents= new ArrayList<>();
        while(end!= -1) {
            subContents.add(subContents.size(), mvFieldContent.substring(start,end));
            start = end+1;
            end= mvFieldContent.indexOf(mark, start);
        }
        
        // Adds the last piece only when text follows the final mark.
        if(start<mvFieldContent.length()) {
            subContents.add(subContents.size(), mvFieldContent.substring(start,mvFieldContent.length()));
        }
        
        return subContents;
    }

    /**
     * Puts subvalue marks between subvalues and value marks between values, with none at the end,
     * so a trailing mark stripped during parsing is not restored.
     */
    private String getEntireField() {
        UnsyncStringBuffer mvfieldContent = new UnsyncStringBuffer();
        int length= m_fieldContents.length;
        for (int vmno = 1; vmno < length; vmno++) {
            boolean beginningSVM = true;
            for (int svno = 1; svno < m_fieldContents[vmno].length; svno++) {
                if (!beginningSVM)
                    mvfieldContent.append('\u00fc');
                else
                    beginningSVM = false;
                mvfieldContent.append(m_fieldContents[vmno][svno]);
            }
            if(vmno< length-1)
              mvfieldContent.append('\u00fd');
        }

        return mvfieldContent.toString();
    }

    private String getEntireValue(int valueMarkno) {
        if (isValueMarkPositionValid(valueMarkno)) {
            UnsyncStringBuffer mvfieldContent = new UnsyncStringBuffer();
            boolean beginningSVM = true;
            for(int svno = 1; svno < m_fieldContents[valueMarkno].length; svno++) {
                if (!beginningSVM)
                    mvfieldContent.append('\u00fc');
                else
                    beginningSVM = false;
                mvfieldContent.append(m_fieldContents[valueMarkno][svno]);
            }

            return mvfieldContent.toString();
        } else {
            return "";
        }
    }

    private boolean isValueMarkPositionValid(int valueMarkno) {
        return valueMarkno>= INDEX_BASED && (m_fieldContents.length> valueMarkno);
    }

    /**
     * Both indexes must be at least 1 and below the length of their row.
     */
    private boolean isSubValueMarkPositionvalid(int valueMarkno, int subValueMarkPosition) {
        return this.isValueMarkPositionValid(valueMarkno) && subValueMarkPosition >= INDEX_BASED && (m_fieldContents[valueMarkno].length> subValueMarkPosition);
    }
}
