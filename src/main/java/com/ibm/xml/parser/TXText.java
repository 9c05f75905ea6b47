/*
 * Text node holding its characters as one string, plus the ignorable-whitespace flag set by the
 * parser.
 */
package com.ibm.xml.parser;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * <code>TXText</code> is a run of text, flagged when it is ignorable whitespace.
 */
public class TXText extends Child {
  String data;
  boolean ignorableWhitespace;

  public TXText(String data) { this.data = data; }

  public void setIsIgnorableWhitespace(boolean ignorableWhitespace) {
    this.ignorableWhitespace = ignorableWhitespace;
  }

  public String getNodeName() { return "#text"; }
  public short getNodeType() { return TEXT_NODE; }
  public String getNodeValue() { return data; }

  void digest(DataOutputStream out) throws IOException {
    out.writeInt(TEXT_NODE);
    // The type, then the characters in UTF-16BE, with no length or terminator; the ignorable flag
    // plays no part.
    out.writeChars(data);
  }
}
