/*
 * Turns error replies from the server into MVException instances that carry a numeric code and a
 * localized message. The int constants are the codes placed on the thrown exceptions. The S_
 * strings are prefixes or fragments that are matched against the reply text. raiseServerError
 * never returns normally: it tests the reply against each known pattern in a fixed order and
 * throws on the first match. When nothing matches, it throws SERVER_ERROR with the raw header and
 * encoded text appended.
 */
package com.bramemex.mvapi.exceptions;

import com.bramemex.mvapi.i18n.Resources;
import com.bramemex.mvapi.utility.MVString;

public class MVErrors {
    
     /**
      * Codes in this block are set on MVException and read back through its getErrorCode.
      */
     public static final int URL_PARSE_ERROR= 1000;
     public static final int NOT_CONNECTED= 1001;
     public static final int CALL_RETURNED_ERROR= 1002;
     public static final int RESULT_SET_INVALID_ROW= 1003;
     public static final int RESULT_SET_EOF= 1004; 
     public static final int RESULT_SET_EMPTY= 1005;
     public static final int CONNECTION_ERROR= 1006;
     public static final int INVALID_ACCOUNT_OR_PASSWORD = 1007;
     public static final int SOCKET_IO_ERROR = 1008;
     public static final int MVSP_ACCOUNT_MAINT_ERROR = 1009;
     public static final int EXECUTE_CMD_NULL = 1010;
     public static final int CALL_SUBNAME_NULL = 1011;

     public static final int STREAM_OPEN_ERROR = 1012;
     public static final int STREAM_HEADER_READ_ERROR = 1013;
     public static final int ITEM_BYTE_COUNT_ERROR = 1014;
     public static final int MVSP_PROTOCOL_ERROR = 1015;
     public static final int STREAM_NOT_OPEN = 1016;

	 public static final int INVALID_USER_OR_PASSWORD = 1017;   
	 public static final int FILE_NOT_FOUND = 1018;  
	 public static final int ADI_NOT_FOUND = 1019;   
	 public static final int EXECUTION_ABORTED = 1020;   
	 public static final int AQL_ERROR = 1021;
	 public static final int COLUMN_NOT_FOUND = 1022;
	 public static final int SERVER_ERROR = 1023;
     public static final int SERVER_CONNECT = 1024; 
	 public static final int TOO_MANY_USERS = 1025;

	 public static final int ROOT_FILE_NULL = 1026;
	 public static final int ROOT_ERROR = 1027;
	 public static final int KEY_ERROR = 1028;
	 public static final int KEY_INDEX_ERROR = 1029;

	 
     public static final int TRX_NOT_SUPPORTED = 1100;
     

     public static final int CONNPOOL_ALREADY_OPEN = 2000; 
     public static final int CONNPOOL_INVALID_PARAMS = 2001;

	 /**
	  * Each S_ string is compared by prefix against either the third attribute-mark field or the
	  * start of the reply, so the server's exact wording and letter case matter.
	  */
	 public static final String S_FILE_NOT_FOUND = "ERROR: UNABLE TO OPEN";
	 public static final String S_ADI_NOT_FOUND = "ERROR: UNABLE TO READ ADI";
	 public static final String S_INVALID_USER = "INVALID USERNAME OR PASSWORD";
	 public static final String S_INVALID_ACCOUNT = "INVALID USERNAME OR PASSWORD";
	 public static final String S_EXECUTION_ABORTED = "EXECUTION ABORTED";
	 public static final String S_AQL_ERROR = "ERROR: UNEXPECTED RETURN CODE FROM AQL";

	 public static final String S_SUB_NOT_IN_MD = "ERROR: DOES NOT EXIST IN THE MASTER DICTIONARY OF THIS ACCOUNT";
	 public static final String S_SUB_FILE_NOT_FOUND= "ERROR: UNABLE TO OPEN DICT";
	 public static final String S_SUB_NOT_BIN = "ERROR: NOT A BINARY ITEM";
	 public static final String S_SUB_NOT_CAT = "ERROR: NOT A CATALOGED SUBROUTINE";
 
	 public static final String S_TOO_MANY_USERS = "Too many users";

  
     public static final int MV_FILE_NOT_FOUND = 201;
     public static final int MV_ITEM_NOT_FOUND = 202;

	    public static final String S_USER_LIC_EXCEEDED = "user licenses exceeded";
	 
     /**
      * streamByte is read as attribute-mark fields: field 3 is the header line tested for known
      * prefixes, and fields 4 to 6 are detail copied into messages. encoded is searched as plain
      * text for the abort marker and the user-limit messages.
      */
     public static void raiseServerError(String streamByte, String encoded) throws MVException {
       int errorCode;
       // extract counts fields from 1, so a reply with fewer than three fields yields "" and none
       // of the header prefix tests below match.
       String firstHdrLine = MVString.extract(streamByte,3);
  		if (firstHdrLine.startsWith(MVErrors.S_FILE_NOT_FOUND)) {
  			errorCode= MVErrors.FILE_NOT_FOUND;
  			throw new MVException(MVString.extract(streamByte,4) + " " + Resources.getText("file.not.found"), errorCode);
  		}
  		if (firstHdrLine.startsWith(MVErrors.S_ADI_NOT_FOUND)) {
  			errorCode= MVErrors.ADI_NOT_FOUND;
  			throw new MVException(MVString.extract(streamByte,4) + " " + Resources.getText("adi.not.found"),
  					errorCode);
  		}
  		// These two tests look at the very start of streamByte, not at its header field.
  		if (streamByte.startsWith(S_INVALID_USER)) {
  			errorCode= MVErrors.INVALID_USER_OR_PASSWORD;
  			throw new MVException(Resources.getText("invalid.user.or.password"), errorCode);
  		}
  		if (streamByte.startsWith(S_INVALID_ACCOUNT)) {
  			errorCode= MVErrors.INVALID_ACCOUNT_OR_PASSWORD;
  			throw new MVException(Resources.getText("logto.invalid.account"), errorCode);
  		}
  		if (firstHdrLine.startsWith(MVErrors.S_AQL_ERROR)) {
  			errorCode= MVErrors.AQL_ERROR;
	        // The AQL message spans several lines joined by the platform separator: the localized
	        // heading, then fields 4, 5 and 6 of the reply.
	        String lineSeparator = System.getProperty("line.separator");
	        StringBuilder postMsg=new StringBuilder();
  			postMsg.append(Resources.getText("aql.error")).append(lineSeparator);
  			postMsg.append(MVString.extract(streamByte,4)).append(lineSeparator);
  			postMsg.append(MVString.extract(streamByte,5)).append(lineSeparator);
  			postMsg.append(MVString.extract(streamByte,6));
  			
  			throw new MVException(postMsg.toString(), errorCode);
  		}
  		if (streamByte.startsWith(S_EXECUTION_ABORTED)) {
  			String execMsg;
  			// Text before the marker is kept, minus the one character just before it; a marker at
  			// index 0, or no marker, keeps the whole text. For "ABC [MVSP999]" the marker is at 4
  			// and substring(0,3) gives "ABC".
  			int markerStart = encoded.indexOf("[MVSP999]");
  			if (markerStart > 0)
  				execMsg = encoded.substring(0,markerStart-1);
  			else
  				execMsg = encoded;
  			errorCode= MVErrors.EXECUTION_ABORTED;
  			throw new MVException(Resources.getText("execution.aborted") + ":" + execMsg, errorCode);
  		}
  		// Both user-limit messages map to TOO_MANY_USERS. They are checked only in encoded, and
  		// only after every prefix test has failed.
  		if (encoded.contains("Too many users")) {
  			errorCode= MVErrors.TOO_MANY_USERS;
  			throw new MVException(Resources.getText("too.many.users"), errorCode);
  		}
  		if (encoded.contains(S_USER_LIC_EXCEEDED)) {
  			errorCode= MVErrors.TOO_MANY_USERS;
  			throw new MVException(Resources.getText("too.many.users"), errorCode);
  		}
  		// Any reply not matched above ends here, with the header line and the full encoded text
  		// appended for diagnosis.
  		errorCode= MVErrors.SERVER_ERROR;
  		throw new MVException(Resources.getText("server.error")+ firstHdrLine + " " + encoded, errorCode);
      }
}
