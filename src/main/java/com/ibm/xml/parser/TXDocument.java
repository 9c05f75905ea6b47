/*
 * Document node and node factory: its create methods stamp each new node with this document, and
 * the parser appends those nodes into this tree. It also finds the root element, prints formatted
 * output, and digests itself as its type followed by its children.
 */
package com.ibm.xml.parser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <code>TXDocument</code> is the document node, and the factory of the nodes in it: the parser
 * makes every element, attribute and text through its create methods.
 */
public class TXDocument extends Parent {
  /**
   * Null means printing writes no XML declaration.
   */
  String version;

  public void setVersion(String version) { this.version = version; }

  public String getNodeName() { return "#document"; }
  public short getNodeType() { return DOCUMENT_NODE; }

  public Element createElement(String tagName) {
    TXElement element = new TXElement(tagName);
    element.setFactory(this);
    return element;
  }

  public Attr createAttribute(String name) {
    TXAttribute attribute = new TXAttribute(name);
    attribute.setFactory(this);
    return attribute;
  }

  public TXText createTextNode(String data) {
    return createTextNode(data, false);
  }

  public TXText createTextNode(String data, boolean ignorableWhitespace) {
    TXText text = new TXText(data);
    text.setFactory(this);
    // The flag comes from the parser, which tells ignorable whitespace apart from ordinary text.
    text.setIsIgnorableWhitespace(ignorableWhitespace);
    return text;
  }

  public TXText createTextNode(char[] value, int start, int length, boolean ignorableWhitespace) {
    return createTextNode(new String(value, start, length), ignorableWhitespace);
  }

  /**
   * The root element, or null when there is none.
   */
  public TXElement getDocumentElement() {
    // Skips children that are not elements, such as text.
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof TXElement)
        return (TXElement)n;
    return null;
  }

  /**
   * Writes the tree indented two spaces a level, one element a line.
   */
  public void printWithFormat(Writer writer) throws IOException {
    // Unlike Child.print, this does not flush the writer.
    new NonRecursivePreorderTreeTraversal(new FormatPrintVisitor(writer)).traverse(this);
  }

  void digest(DataOutputStream out) throws IOException {
    out.writeInt(DOCUMENT_NODE);
    digestChildren(out);
  }
}
