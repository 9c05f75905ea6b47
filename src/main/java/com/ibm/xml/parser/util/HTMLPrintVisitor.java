/*
 * Unformatted printer for HTML output. It skips the document's entry so no XML declaration
 * appears, and closes childless elements the way HTML expects.
 */
package com.ibm.xml.parser.util;

import com.ibm.xml.parser.FormatPrintVisitor;
import com.ibm.xml.parser.TXDocument;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

/**
 * <code>HTMLPrintVisitor</code> writes the nodes it visits as HTML: no XML declaration, an
 * element that HTML has as empty as its start tag alone, any other with start and end tags.
 */
public class HTMLPrintVisitor extends FormatPrintVisitor {
  static final String EMPTY = " area base br col hr img input link meta param ";

  public HTMLPrintVisitor(Writer writer) { super(writer, false); }

  public void visit(Node node, boolean leaving) throws IOException {
    if (leaving || !(node instanceof TXDocument))
      super.visit(node, leaving);
  }

  protected String endOfEmptyTag(String name) {
    // The spaces around the name make only whole words match. Example: "BR" gives ">", while "div"
    // gives "></div>".
    return EMPTY.indexOf(" " + name.toLowerCase() + " ") >= 0 ? ">" : "></" + name + ">";
  }
}
