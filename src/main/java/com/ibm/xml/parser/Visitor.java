/*
 * Callback for a traversal: leaving is false on entry and true on exit, after all descendants.
 */
package com.ibm.xml.parser;

import java.io.IOException;

import org.w3c.dom.Node;

/**
 * <code>Visitor</code> is told by a traversal as it enters and as it leaves each node.
 */
public interface Visitor {
  void visit(Node node, boolean leaving) throws IOException;
}
