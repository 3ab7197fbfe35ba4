/*
 * Splits one record string into fields keyed by field number, where a field may occupy several
 * consecutive attribute-mark pieces. The caller's field numbers are sorted and walked in ascending
 * order. A map from field number to instance names says how many pieces each field takes, and
 * parse consumes the pieces in that order. Lookups of absent fields return MVNullableField objects
 * instead of null, except for field 0.
 */
package com.bramemex.mvapi.utility;

import com.rdta.util.IntObjectMap;
import com.rdta.util.UnsyncStringBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MVRecord {
    /**
     * Maps each field number to its pieces, in the order they appear in the record string.
     */
    private IntObjectMap<List<MVField>> m_record;
    /**
     * Maps each field number to its instance names; a name's position in the list matches the
     * position of its piece in m_record's list.
     */
    private IntObjectMap<List<String>> m_dupTracker;
    private int[] m_adiNumbers;

    public MVRecord(int[] subRecFieldNumbers, String mvRecordString, IntObjectMap<List<String>> fieldNumDupCntMap) {
        assert mvRecordString != null: "Invalid multivalued record. It cannot be null.";

        m_record = new IntObjectMap<>();
        m_adiNumbers = subRecFieldNumbers;
        m_dupTracker = fieldNumDupCntMap;
        if (m_adiNumbers!= null && m_adiNumbers.length > 0) {
            // Sorts the caller's array in place, so the caller sees the new order too; parse
            // relies on ascending order to pair pieces with numbers.
            Arrays.sort(m_adiNumbers);
        }
        parse(mvRecordString);
    }

    public int[] getADINumbers() {
        return m_adiNumbers;
    }


    /**
     * Finds the instance's position in the tracker list and returns the piece at that position. An
     * unknown instance, or a position past the parsed pieces when the record ran short, gives an
     * MVNullableField.
     */
    public MVField getDuplicatedField(int fieldNumber, String instance) {
        List<MVField> fieldList = m_record.get(fieldNumber);
        List<String> fieldLstDupCnt = m_dupTracker.get(fieldNumber);

        if(fieldList != null && fieldLstDupCnt != null) {
            for(int pos= 0; pos<fieldLstDupCnt.size(); pos++) {
                if(fieldLstDupCnt.get(pos).equals(instance)) {
                    return pos< fieldList.size()? fieldList.get(pos): new MVNullableField(fieldNumber);
                }
            }
        }
        return new MVNullableField(fieldNumber);
    }

    /**
     * When field 0 is absent, this returns null rather than a list holding an MVNullableField.
     */
    public List<MVField> getField(int fieldNumber)
    {
        List<MVField> field = m_record.get(fieldNumber);
        
        if(field == null && fieldNumber!= 0) {
            field = new ArrayList<>();
            field.add(new MVNullableField(fieldNumber));
        }
        
        return field;
    }

    /**
     * Appends an attribute mark after each piece, so an absent field contributes a single mark and
     * a field with two pieces contributes two.
     */
    public String getRawData(int fieldNumber) {
        List<MVField> mvFieldList = getField(fieldNumber);
        if (mvFieldList != null) {
            UnsyncStringBuffer retVal = new UnsyncStringBuffer();
            for (MVField ff : mvFieldList) {
                retVal.append(ff.getContent(fieldNumber));
                retVal.append('\u00fe');
            }
            return retVal.toString();
        }
        return null;
    }

    /**
     * Concatenates every field in ascending number order; returns null when no field numbers were
     * given.
     */
    public String getRawData(){
        if (m_adiNumbers!= null && m_adiNumbers.length> 0){
            UnsyncStringBuffer retVal = new UnsyncStringBuffer();
            for (int adiNum : m_adiNumbers){
                retVal.append(getRawData(adiNum));
            }
        return retVal.toString();
        }
        return null;
    }
    
    public Iterator<List<MVField>> iterator()
    {
        return m_record.iterator();
    }
    
    public boolean isEmpty()
    {
        return count()== 0;
    }
    
    /**
     * Counts distinct field numbers stored, not pieces.
     */
    public int count()
    {
        return this.m_record.size();
    }
    
    /**
     * Each piece is cut together with its trailing attribute mark, which MVField strips. Example:
     * numbers {2,5}, where 2 takes two pieces and 5 takes one, on "p"+AM+"q"+AM+"r". Field 2 gets
     * "p" and "q", the loop runs out of marks, and "r" after the last mark goes to field 5.
     */
    private void parse(String mvRecordString) {
        if(mvRecordString != null && mvRecordString.length() > 0)
        {
            int start= 0;
            int end= mvRecordString.indexOf('\u00fe', start);
            
            int adiNumPos= 0;
            for (; end!= -1 && adiNumPos<m_adiNumbers.length; adiNumPos++) {
                int adiNum= m_adiNumbers[adiNumPos];
                // Every field number needs an entry in the tracker map; the size of its list is
                // the number of pieces that field takes.
                int cnt= m_dupTracker.get(adiNum).size();

                List<MVField> fieldList = this.m_record.get(adiNum);
                if(fieldList == null)
                {   
                    fieldList = new ArrayList<>();
                    m_record.put(adiNum, fieldList);
                }
                
                for(int dupcnt=0; dupcnt< cnt; dupcnt++){
                    MVField field = new MVField(adiNum, mvRecordString.substring(start, end+1));
                    fieldList.add(fieldList.size(), field);
                    start= end+1;
                    end= mvRecordString.indexOf('\u00fe', start);
                    if(end == -1) {
                        // A field with pieces still to take keeps the text after the last mark.
                        if(dupcnt+1 < cnt)
                            adiNumPos--;
                        break;
                    }
                }
            }
            
            // Text after the last mark goes to the field whose pieces were being taken, or to the
            // next one when that field was complete.
            if(start< mvRecordString.length() && adiNumPos< m_adiNumbers.length) {
                int adiNum= m_adiNumbers[adiNumPos];
                
                MVField field = new MVField(adiNum, mvRecordString.substring(start, mvRecordString.length()));
                List<MVField> fieldList = m_record.get(adiNum);
                if(fieldList == null)
                {
                    fieldList = new ArrayList<>();
                    m_record.put(adiNum, fieldList);
                }
                fieldList.add(field);
            }
        }
    }
}
