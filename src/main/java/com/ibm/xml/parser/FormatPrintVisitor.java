/*
 * Visitor that writes each node as XML on entry and exit; NonRecursivePreorderTreeTraversal drives
 * it. In formatted mode it tracks nesting in level, indents two spaces per level, and gives an
 * element separate lines only when it has a non-text child. Unformatted, it writes text and tags
 * exactly in sequence. Subclasses change how childless elements close through endOfEmptyTag.
 */
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Node;

/**
 * <code>FormatPrintVisitor</code> writes the nodes it visits as XML, indented two spaces a
 * level, one element a line, and an element that holds only text on one line; whitespace-only
 * text is left out. Without formatting, it writes them as they stand.
 */
public class FormatPrintVisitor implements Visitor {
  protected Writer writer;
  boolean format;
  /**
   * Depth of open elements that got their own lines; it is raised after such a start tag and
   * lowered before its end tag.
   */
  int level;

  public FormatPrintVisitor(Writer writer) { this(writer, true); }

  protected FormatPrintVisitor(Writer writer, boolean format) {
    this.writer = writer;
    this.format = format;
  }

  public void visit(Node node, boolean leaving) throws IOException {
    if (node instanceof TXDocument) {
      String version = ((TXDocument)node).version;
      // Unformatted output would otherwise not end in a newline, so one is added after the whole
      // document.
      if (!leaving && version != null)
        writer.write("<?xml version=\"" + version + "\"?>\n");
      else if (leaving && !format)
        writer.write('\n');
    }
    else if (node instanceof TXText && !leaving) {
      String text = node.getNodeValue();
      if (format && text.trim().length() == 0)
        return;
      // Text beside element siblings goes on its own indented line; text alone in its parent stays
      // inline between the tags.
      boolean line = format && !holdsOnlyText(node.getParentNode());
      if (line)
        Util.printSpace(writer, level * 2);
      writer.write(escape(text));
      if (line)
        writer.write('\n');
    }
    else if (node instanceof TXElement) {
      TXElement element = (TXElement)node;
      boolean lines = format && !holdsOnlyText(element);
      if (!leaving) {
        if (format)
          Util.printSpace(writer, level * 2);
        writer.write("<" + element.name);
        for (Enumeration e = element.attributes.elements(); e.hasMoreElements();) {
          TXAttribute attribute = (TXAttribute)e.nextElement();
          writer.write(" " + attribute.name + "=\"" + escape(attribute.value) + "\"");
        }
        // A childless element is closed right here, so on leaving no end tag is written.
        writer.write(element.hasChildNodes() ? ">" : endOfEmptyTag(element.name));
        if (lines) {
          writer.write('\n');
          level++;
        }
      }
      else {
        // Example, formatted: <a><b>x</b></a> prints "<a>", a newline, two spaces, "<b>x</b>", a
        // newline, then "</a>" and a newline.
        if (lines)
          Util.printSpace(writer, --level * 2);
        if (element.hasChildNodes())
          writer.write("</" + element.name + ">");
        if (format)
          writer.write('\n');
      }
    }
  }

  /**
   * What closes the start tag of an element that has no children.
   */
  protected String endOfEmptyTag(String name) {
    return "/>";
  }

  /**
   * Also true for a node with no children, which keeps an empty element on one line.
   */
  static boolean holdsOnlyText(Node node) {
    for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
      if (!(n instanceof TXText))
        return false;
    return true;
  }

  static String escape(String s) {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Apostrophes are left as they are; attribute values are always written in double quotes.
      buffer.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;"
                    : c == '"' ? "&quot;" : String.valueOf(c));
    }
    return buffer.toString();
  }
}
