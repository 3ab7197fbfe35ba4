/*
 * Creates connections through one base driver instance made when MVDriver is constructed. Each
 * returned base connection is wrapped with MVConnection's adopting constructor, and base
 * MVException is converted to this package's. acceptsURL and the version getters forward directly,
 * and acceptsURL still declares SQLException from the base.
 */
package com.obbetec.mvapi;

import com.obbetec.mvapi.exceptions.MVException;

import java.sql.SQLException;
import java.util.Properties;

public class MVDriver {
   private com.bramemex.mvapi.MVDriver m_MVDriver = new com.bramemex.mvapi.MVDriver();

   public MVConnection connect(String mvURL, Properties properties) throws MVException {
      try {
         return new MVConnection(m_MVDriver.connect(mvURL, properties));
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public boolean acceptsURL(String mvURL) throws SQLException {
      return m_MVDriver.acceptsURL(mvURL);
   }

   public int getMajorVersion() {
      return m_MVDriver.getMajorVersion();
   }
   
   public int getMinorVersion() {
      return m_MVDriver.getMinorVersion();   
   }
}
