/*
 * Attribute node holding its name as written and a string value; it has no children and no link to
 * its element.
 */
package com.ibm.xml.parser;

import java.io.DataOutputStream;
import java.io.IOException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.TypeInfo;

/**
 * <code>TXAttribute</code> is an attribute of an element: a name and a value.
 */
public class TXAttribute extends Child implements Attr {
  String name;
  /**
   * Starts as the empty string until setValue is called.
   */
  String value = "";

  public TXAttribute(String name) { this.name = name; }

  public String getNodeName() { return name; }
  public String getName() { return name; }
  public short getNodeType() { return ATTRIBUTE_NODE; }
  public String getNodeValue() { return value; }
  public String getValue() { return value; }
  public void setValue(String value) { this.value = value; }
  public boolean getSpecified() { return true; }
  public boolean isId() { return false; }
  public Element getOwnerElement() { throw unsupported(); }
  public TypeInfo getSchemaTypeInfo() { throw unsupported(); }

  void digest(DataOutputStream out) throws IOException {
    out.writeInt(ATTRIBUTE_NODE);
    out.writeChars(createExpandedName());
    // Two zero bytes separate the name from the value. Example: id="7" writes 00 00 00 02, then 00
    // 69 00 64, then 00 00, then 00 37.
    out.writeShort(0);
    out.writeChars(value);
  }
}
