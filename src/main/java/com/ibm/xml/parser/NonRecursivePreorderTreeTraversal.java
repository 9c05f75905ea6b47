/*
 * Walks a subtree depth-first and calls the visitor on entry and on exit of each node, using only
 * child, sibling and parent links.
 */
package com.ibm.xml.parser;

import java.io.IOException;

import org.w3c.dom.Node;

/**
 * <code>NonRecursivePreorderTreeTraversal</code> walks a subtree in document order without
 * recursion, telling its visitor as it enters and leaves each node.
 */
public class NonRecursivePreorderTreeTraversal {
  Visitor visitor;

  public NonRecursivePreorderTreeTraversal(Visitor visitor) { this.visitor = visitor; }

  public void traverse(Node root) throws IOException {
    Node node = root;
    for (;;) {
      visitor.visit(node, false);
      Node next = node.getFirstChild();
      // With no child to enter, leave nodes upwards until one has a next sibling.
      while (next == null) {
        visitor.visit(node, true);
        // Stops at the root before looking at its siblings, so only the root's subtree is visited.
        // Example: root r with children a (which holds c) and b enters r, a, c, leaves c and a,
        // enters and leaves b, then leaves r.
        if (node == root)
          return;
        next = node.getNextSibling();
        if (next == null)
          node = node.getParentNode();
      }
      node = next;
    }
  }
}
