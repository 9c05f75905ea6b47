/*
 * Callback the parser calls for each element, the start first and the end last; both calls for one
 * element get the same empty flag.
 */
package com.ibm.xml.parser;

/**
 * <code>TagHandler</code> is told by the parser when it reads an element's start tag, before
 * anything inside it, and its end, after its children; empty is true for a tag such as
 * &lt;a/&gt;.
 */
public interface TagHandler {
  void handleStartTag(TXElement element, boolean empty);
  void handleEndTag(TXElement element, boolean empty);
}
