/*
 * Node with an ordered child list; appendChild keeps the Vector and the children's next links in
 * step.
 */
package com.ibm.xml.parser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * <code>Parent</code> is a node that holds children: a document or an element.
 */
public abstract class Parent extends Child {
  Vector children = new Vector();

  public Node appendChild(Node newChild) {
    // newChild must be a Child of this package; other Node types fail the cast.
    Child child = (Child)newChild;
    // The former last child is linked to the new one before it is added, so getNextSibling agrees
    // with the Vector order.
    if (!children.isEmpty())
      ((Child)children.lastElement()).next = child;
    child.parent = this;
    children.addElement(child);
    return child;
  }

  public Node getFirstChild() {
    return children.isEmpty() ? null : (Node)children.firstElement();
  }

  public Node getLastChild() {
    return children.isEmpty() ? null : (Node)children.lastElement();
  }

  /**
   * All the children, elements, text and other nodes alike.
   */
  public Enumeration elements() {
    return children.elements();
  }

  /**
   * Writes the number of children and each child's digest, in document order.
   */
  void digestChildren(DataOutputStream out) throws IOException {
    out.writeInt(children.size());
    // Each child adds its 16-byte MD5 hash rather than its raw bytes, so a parent's digest hashes
    // its children's hashes.
    for (Enumeration e = children.elements(); e.hasMoreElements();)
      out.write(((Child)e.nextElement()).getDigest());
  }
}
