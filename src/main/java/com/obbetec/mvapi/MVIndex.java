/*
 * Wraps a base index that the constructor opens on a file name and index name through the
 * connection's underlying base connection. All state lives in that base index. Key and item-id
 * accessors forward without exception handling, while fileKey and fileCloseRoot convert base
 * MVException, as the constructor does.
 */
package com.obbetec.mvapi;

import com.obbetec.mvapi.exceptions.MVException;

public class MVIndex {
   private com.bramemex.mvapi.MVIndex m_MVIndex = null;
   
   /**
    * The connection must wrap a bramemex MVConnection; getBaseConnection() is cast without a
    * type check.
    */
   public MVIndex(MVConnection connection, String fileName, String indexName) throws MVException {
      try {
         // A ClassCastException from this cast is not caught, since only the base MVException is
         // converted.
         m_MVIndex = new com.bramemex.mvapi.MVIndex((com.bramemex.mvapi.MVConnection)connection.getBaseConnection(), fileName, indexName);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public void setKey(String key) {
      // setKey and setItemId store nothing in this class; getKey and getItemId read the values
      // back from the base index.
      m_MVIndex.setKey(key);
   }

   public String getKey() {
      return m_MVIndex.getKey();
   }

   public void setItemId(String itemId) {
      m_MVIndex.setItemId(itemId);
   }

   public String getItemId() {
      return m_MVIndex.getItemId();
   }

   public String getFileName() {
      return m_MVIndex.getFileName();
   }

   public String getIndexName() {
      return m_MVIndex.getIndexName();
   }
   
   public void fileKey(String key) throws MVException {
      try {
         // fileKey takes its key as an argument rather than reading getKey(); this class does not
         // link the two.
         m_MVIndex.fileKey(key);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public void fileCloseRoot() throws MVException {
      try {
         // Closing is only forwarded; m_MVIndex is not cleared, so the accessors still reach the
         // base index afterwards.
         m_MVIndex.fileCloseRoot();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
}
