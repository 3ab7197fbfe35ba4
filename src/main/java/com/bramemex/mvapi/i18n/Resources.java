/*
 * Loads the message bundle once when the class initializes and returns localized texts by key; an
 * unknown key makes getString throw MissingResourceException.
 */
package com.bramemex.mvapi.i18n;

import java.util.ResourceBundle;

public class Resources {
   private static final ResourceBundle RESOURCES = ResourceBundle.getBundle("com.bramemex.mvapi.i18n.Resources");

   public static String getText(String key) {
      return RESOURCES.getString(key);
   }
}
