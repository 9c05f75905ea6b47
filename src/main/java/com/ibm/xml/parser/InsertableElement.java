/*
 * Entry of DTD.prepareTable; status stays false until DTD.getAppendableElements sets it.
 */
package com.ibm.xml.parser;

/**
 * <code>InsertableElement</code> is a name in a table of DTD.prepareTable, and whether it may
 * be appended now.
 */
public class InsertableElement {
  public String name;
  public boolean status;

  public InsertableElement(String name) { this.name = name; }
}
