/*
 * Base of every tree node: it holds the forward links that Parent.appendChild sets (parent and
 * next sibling), the document that created the node, and the namespace name the parser records.
 * Printing runs a NonRecursivePreorderTreeTraversal from this node with an unformatted
 * FormatPrintVisitor. Hashing asks the subclass to write itself through digest, then takes MD5 of
 * those bytes; parents fold in their children's hashes. DOM methods that need links or data the
 * tree does not keep throw NOT_SUPPORTED_ERR.
 */
package com.ibm.xml.parser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.security.MessageDigest;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

/**
 * <code>Child</code> is the base of every node of the tree: it knows its parent, its next
 * sibling and the document that made it, and it prints and digests itself.
 */
public abstract class Child implements Node {
  /**
   * Set by Parent.appendChild; it is null for a document and for a node not yet appended.
   */
  Parent parent;
  /**
   * Only forward links exist: there is no previous-sibling field, and getPreviousSibling throws.
   */
  Child next;
  /**
   * Set by TXDocument's create methods; a node built any other way keeps null.
   */
  TXDocument factory;
  /** Set only when the parser read the name in a namespace. */
  String namespaceURI;
  /**
   * The parser sets this together with namespaceURI, and only when the SAX namespace URI is
   * non-empty.
   */
  String localName;

  static DOMException unsupported() {
    return new DOMException(DOMException.NOT_SUPPORTED_ERR, "not supported");
  }

  /**
   * Writes this node and its subtree as XML, as it stands, then flushes the writer.
   */
  public void print(Writer writer) throws IOException {
    new NonRecursivePreorderTreeTraversal(new FormatPrintVisitor(writer, false)).traverse(this);
    writer.flush();
  }

  /**
   * Returns the DOMHASH (RFC 2803) of this node: MD5 over the bytes written by digest().
   */
  public byte[] getDigest() {
    // Any failure, such as MD5 being unavailable or digest throwing, gives null instead of an
    // exception.
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      digest(new DataOutputStream(bytes));
      return MessageDigest.getInstance("MD5").digest(bytes.toByteArray());
    }
    catch (Exception ex) {
      return null;
    }
  }

  /**
   * Writes the bytes that the digest of this node is taken over: the node's type first,
   * strings in UTF-16BE, integers in 4 bytes.
   */
  abstract void digest(DataOutputStream out) throws IOException;

  /**
   * The namespace URI, ':' and the local name when the name is in a namespace, else the name
   * as written.
   */
  public String createExpandedName() {
    // Example: namespace "urn:x" and local name "a" give "urn:x:a"; a name outside a namespace
    // gives getNodeName(), such as "p:a" as written.
    return namespaceURI == null ? getNodeName() : namespaceURI + ":" + localName;
  }

  public void setFactory(TXDocument factory) { this.factory = factory; }

  public Node getParentNode() { return parent; }
  public Node getNextSibling() { return next; }
  public NamedNodeMap getAttributes() { return null; }
  public Node getFirstChild() { return null; }
  public Node getLastChild() { return null; }
  /**
   * Leaves answer null from getFirstChild, so this is false unless Parent overrides it with a
   * non-empty list.
   */
  public boolean hasChildNodes() { return getFirstChild() != null; }
  public String getNamespaceURI() { return namespaceURI; }
  public String getLocalName() { return localName; }
  public String getNodeValue() { return null; }
  public boolean isSameNode(Node other) { return this == other; }
  public boolean isSupported(String feature, String version) { return false; }
  public Object getFeature(String feature, String version) { return null; }
  /**
   * Only TXElement supplies a map; every other node answers null here, and so this gives false.
   */
  public boolean hasAttributes() { return getAttributes() != null && getAttributes().getLength() > 0; }
  public String getBaseURI() { return null; }
  public void setNodeValue(String value) { throw unsupported(); }
  public NodeList getChildNodes() { throw unsupported(); }
  public Node getPreviousSibling() { throw unsupported(); }
  public Document getOwnerDocument() { throw unsupported(); }
  public Node insertBefore(Node newChild, Node refChild) { throw unsupported(); }
  public Node replaceChild(Node newChild, Node oldChild) { throw unsupported(); }
  public Node removeChild(Node oldChild) { throw unsupported(); }
  public Node appendChild(Node newChild) { throw unsupported(); }
  public Node cloneNode(boolean deep) { throw unsupported(); }
  public void normalize() { throw unsupported(); }
  public String getPrefix() { throw unsupported(); }
  public void setPrefix(String prefix) { throw unsupported(); }
  public short compareDocumentPosition(Node other) { throw unsupported(); }
  public String getTextContent() { throw unsupported(); }
  public void setTextContent(String text) { throw unsupported(); }
  public String lookupPrefix(String uri) { throw unsupported(); }
  public boolean isDefaultNamespace(String uri) { throw unsupported(); }
  public String lookupNamespaceURI(String prefix) { throw unsupported(); }
  public boolean isEqualNode(Node other) { throw unsupported(); }
  public Object setUserData(String key, Object data, UserDataHandler handler) { throw unsupported(); }
  public Object getUserData(String key) { throw unsupported(); }
}
