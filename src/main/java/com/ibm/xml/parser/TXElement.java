/*
 * Element node: a tag name, an ordered list of attributes kept unique by name, and children
 * inherited from Parent. Attribute lookup is a linear scan by the name as written, and
 * getAttributes wraps the same list in a NamedNodeMap view. digest writes the type and expanded
 * name, then the attributes' hashes sorted by expanded name without namespace declarations, then
 * the children's hashes.
 */
package com.ibm.xml.parser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

/**
 * <code>TXElement</code> is an element: a tag name, its attributes in document order and its
 * children.
 */
public class TXElement extends Parent implements Element {
  String name;
  /**
   * Holds only TXAttribute objects; lookups cast each entry.
   */
  Vector attributes = new Vector();

  public TXElement(String name) { this.name = name; }

  public String getNodeName() { return name; }
  public String getTagName() { return name; }
  public short getNodeType() { return ELEMENT_NODE; }

  public Attr getAttributeNode(String name) {
    for (Enumeration e = attributes.elements(); e.hasMoreElements();) {
      TXAttribute attribute = (TXAttribute)e.nextElement();
      // Compares the name as written, prefix included, not the namespace name.
      if (attribute.name.equals(name))
        return attribute;
    }
    return null;
  }

  /**
   * Adds the attribute, or puts it in the place of the one with its name.
   */
  public Attr setAttributeNode(Attr newAttr) {
    Attr old = getAttributeNode(newAttr.getName());
    // A replacement takes the old attribute's position, so document order is kept; the replaced
    // attribute is returned, or null.
    if (old != null)
      attributes.setElementAt(newAttr, attributes.indexOf(old));
    else
      attributes.addElement(newAttr);
    return old;
  }

  public String getAttribute(String name) {
    Attr attribute = getAttributeNode(name);
    // A missing attribute reads as the empty string, the same as one whose value is empty.
    return attribute == null ? "" : attribute.getValue();
  }

  public void setAttribute(String name, String value) {
    // This attribute gets no factory, unlike those made by TXDocument.createAttribute.
    TXAttribute attribute = new TXAttribute(name);
    attribute.setValue(value);
    setAttributeNode(attribute);
  }

  public boolean hasAttribute(String name) { return getAttributeNode(name) != null; }

  /**
   * The attributes in document order.
   */
  public NamedNodeMap getAttributes() {
    // A new view on each call over the live list, so later changes show through it.
    return new NamedNodeMap() {
      public int getLength() { return attributes.size(); }
      public Node item(int index) {
        // Indexes past the end give null.
        return index < attributes.size() ? (Node)attributes.elementAt(index) : null;
      }
      public Node getNamedItem(String name) { return getAttributeNode(name); }
      public Node setNamedItem(Node arg) { return setAttributeNode((Attr)arg); }
      public Node removeNamedItem(String name) { throw unsupported(); }
      public Node getNamedItemNS(String uri, String localName) { throw unsupported(); }
      public Node setNamedItemNS(Node arg) { throw unsupported(); }
      public Node removeNamedItemNS(String uri, String localName) { throw unsupported(); }
    };
  }

  public void removeAttribute(String name) { throw unsupported(); }
  public Attr removeAttributeNode(Attr oldAttr) { throw unsupported(); }
  public NodeList getElementsByTagName(String name) { throw unsupported(); }
  public String getAttributeNS(String uri, String localName) { throw unsupported(); }
  public void setAttributeNS(String uri, String qualifiedName, String value) { throw unsupported(); }
  public void removeAttributeNS(String uri, String localName) { throw unsupported(); }
  public Attr getAttributeNodeNS(String uri, String localName) { throw unsupported(); }
  public Attr setAttributeNodeNS(Attr newAttr) { throw unsupported(); }
  public NodeList getElementsByTagNameNS(String uri, String localName) { throw unsupported(); }
  public boolean hasAttributeNS(String uri, String localName) { throw unsupported(); }
  public TypeInfo getSchemaTypeInfo() { throw unsupported(); }
  public void setIdAttribute(String name, boolean isId) { throw unsupported(); }
  public void setIdAttributeNS(String uri, String localName, boolean isId) { throw unsupported(); }
  public void setIdAttributeNode(Attr idAttr, boolean isId) { throw unsupported(); }

  /**
   * Type, expanded name, two zero bytes, the attributes' digests in the order of their expanded
   * names (namespace declarations left out), then the children's.
   */
  void digest(DataOutputStream out) throws IOException {
    out.writeInt(ELEMENT_NODE);
    out.writeChars(createExpandedName());
    out.writeShort(0);
    // Sorting by expanded name makes the hash independent of attribute order; two attributes with
    // the same expanded name keep only the later one. Example: b="1", xmlns:p="u", a="2" digests a
    // then b, with a count of 2.
    TreeMap sorted = new TreeMap();
    for (Enumeration e = attributes.elements(); e.hasMoreElements();) {
      // Namespace declarations are left out of the hash.
      TXAttribute attribute = (TXAttribute)e.nextElement();
      if (!attribute.name.equals("xmlns") && !attribute.name.startsWith("xmlns:"))
        sorted.put(attribute.createExpandedName(), attribute);
    }
    out.writeInt(sorted.size());
    for (Iterator i = sorted.values().iterator(); i.hasNext();)
      out.write(((Child)i.next()).getDigest());
    digestChildren(out);
  }
}
