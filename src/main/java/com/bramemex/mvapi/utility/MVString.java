/*
 * Static helpers for multivalue strings delimited by attribute, value and subvalue marks: counting
 * delimiters, extracting or deleting the nth element, and splitting. Positions count from 1, and
 * extract and delete both use scan to find an element's bounds. The character encoding name is
 * read once at class load from the mvsp-encoding system property, with ISO-8859-1 as the default.
 */
package com.bramemex.mvapi.utility;

import java.util.ArrayList;
import java.util.List;

public class MVString {
	public static final String DEFAULT_ENCODING = "ISO-8859-1"; 
	/**
	 * The static block below sets this; being public and non-final, it can also be reassigned at
	 * run time.
	 */
	public static String ENCODING = DEFAULT_ENCODING;
	public static final String ENCODING_KEY = "mvsp-encoding";
	static {
		ENCODING = System.getProperty(ENCODING_KEY, DEFAULT_ENCODING);
	}

    public static final String AM= new String(new char[] {(char)254});
    public static final String VM= new String(new char[] {(char)253});
    public static final String SVM= new String(new char[] {(char)252});


	/**
	 * Resumes the search one character past each match start, so multi-character matches may
	 * overlap: "aaa" holds "aa" twice. Null or empty input gives 0.
	 */
	public static int count(String currLine, String decorator) {
	      int count= 0;
	      if (currLine!= null && currLine.length()> 0) {
	        int nextPos= 0;
	        while(nextPos!= -1)
	        {       	               
	          nextPos= currLine.indexOf(decorator, nextPos);
	          if(nextPos!= -1)
	          {
	            ++count;
	            ++nextPos;
	          }
	        }
	      }
	      
	      return count;		
	}
	
	/**
	 * Counts elements as one more than the delimiter count, so "a"+AM gives 2; null or empty input
	 * gives 0.
	 */
	public static int dcount(String original, String decorator) {
		int count= 0;
		if (original!= null && original.length()> 0) {
			count= (MVString.count(original,decorator)+1);
		}
		return count;
	}

	/**
	 * Removes the element and the delimiter after it. For the last element the preceding delimiter
	 * stays, so deleting field 2 of "a"+AM+"b" gives "a"+AM. A missing field returns the input
	 * unchanged.
	 */
	public static String delete(String original,int fieldno) {
	      String value = original;
	      int[] mvscanptr = scan(original, AM, fieldno);
	      int startPos = mvscanptr[0];
	      int endPosMark= mvscanptr[1]+1;
	      
	      
	      if( startPos > -1){ 
	    	  if (endPosMark > original.length())
	    		  endPosMark = original.length();
	    	  value = original.substring(0, startPos) + original.substring(endPosMark);
	      }
	      return value;		
	}	
	public static String extract(String original,int field) {
	    return MVString.extract(original, AM, field); 
	}
	 
     public static String extract(String original, int indexField,int indexValue) {
      String field = MVString.extract(original,AM,indexField);
	return MVString.extract(field,VM,indexValue);
     }
     public static String extract(String original, int indexField,int indexValue,int indexSubValue) {
    String field = MVString.extract(original,AM,indexField);
	field = MVString.extract(field,VM,indexValue);
	return MVString.extract(field,SVM,indexSubValue);
    }

    
     /**
      * Returns "" when the occurrence is 0, negative, or past the last element.
      */
     public static String extract(String original, String delimiter, int occurrence) {
       	  String item = "";
     	  int[] scan = scan(original,delimiter, occurrence);
          if (scan[0] > -1)
            item = original.substring(scan[0], scan[1]);
             return item;
     }
     
     /**
      * Returns {start, end} of element fieldno, with end at its delimiter or at the string end, or
      * {-1, -1} when the element is absent. The scan steps one character past each match, so
      * delimiters are expected to be one character long. Example: "a"+AM+"bc"+AM+"d" with fieldno
      * 2 gives {2, 4}, which is "bc".
      */
     private static int[] scan(String original,String delimiter, int fieldno) {
          int[] ptrs= {-1, -1};

          int prevpos = 0;

          if(fieldno > 0)
          {
            fieldno = fieldno - 1;
            int cnt;
            for (cnt = 0; cnt < fieldno; cnt++) {
              int pos = original.indexOf(delimiter,prevpos);
              if (pos == -1) 
                break;
              prevpos = pos + 1;
            }
            if(cnt == fieldno)
            {  
              int pos = original.indexOf(delimiter,prevpos);
              if (pos == -1) pos = original.length();
              ptrs[0] = prevpos;
              ptrs[1] = pos;
         }
       }
      
      return ptrs;
    }
     
     /**
      * Unlike String.split, the delimiter is literal text and trailing empty pieces are kept:
      * "a,b," split on "," gives "a", "b", "".
      */
     public static String[] split(String original, String delimiter)
     {
    	 List<String> splt = new ArrayList<>();
    	 int init = 0;
    	 int endd;
    	 while((endd = original.indexOf(delimiter, init)) != -1) {
    		 splt.add(original.substring(init,endd));
    		 init = endd + delimiter.length();
    	 }
    	 splt.add(original.substring(init,original.length()));
    	 
    	 return splt.toArray(new String[splt.size()]);
     }
     
     
     
}
