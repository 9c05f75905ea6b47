/*
 * Collects element declarations from the parser, keyed by name, and answers editing questions:
 * what kind of content an element has and which children may be appended next. prepareTable builds
 * a table of candidates that includes the markers " *ERROR* " and " *EOC* ". getAppendableElements
 * then sets each entry's status by matching the target's present children, written as a string of
 * "<name>" tokens, against the declaration's compiled pattern. Call prepareTable for the element's
 * name before getAppendableElements.
 */
package com.ibm.xml.parser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <code>DTD</code> holds the element declarations of a DTD, and tells which children an
 * element's content model lets come next.
 */
public class DTD {
  /**
   * Kept in declaration order; a repeated name adds a second entry here, while table keeps only
   * the later one.
   */
  Vector declarations = new Vector();
  Hashtable table = new Hashtable();

  void addElementDecl(ElementDecl decl) {
    declarations.addElement(decl);
    table.put(decl.name, decl);
  }

  /**
   * The ElementDecls in declaration order.
   */
  public Enumeration getElementDeclarations() {
    return declarations.elements();
  }

  /**
   * -1 not declared, 1 EMPTY, 2 ANY, 4 a content model in parentheses.
   */
  public int getContentType(String name) {
    ElementDecl decl = (ElementDecl)table.get(name);
    // Any model other than "EMPTY" or "ANY" counts as parenthesised.
    return decl == null ? -1 : decl.model.equals("EMPTY") ? 1 : decl.model.equals("ANY") ? 2 : 4;
  }

  /**
   * The names in the element's content model, "#PCDATA" included, each once, in their order;
   * null where it has no model.
   */
  public Vector makeContentElementList(String name) {
    ElementDecl decl = (ElementDecl)table.get(name);
    // Returns the declaration's own Vector, not a copy.
    return decl == null ? null : decl.names;
  }

  /**
   * A table of name to InsertableElement for " *ERROR* ", " *EOC* ", "#PCDATA" and the names in
   * the element's content model.
   */
  public Hashtable prepareTable(String name) {
    Vector names = new Vector();
    names.addElement(" *ERROR* ");
    names.addElement(" *EOC* ");
    names.addElement("#PCDATA");
    Vector model = makeContentElementList(name);
    // Keying by name lets a "#PCDATA" from the model replace the one added above, so each name
    // appears once.
    if (model != null)
      names.addAll(model);
    Hashtable result = new Hashtable();
    for (Enumeration e = names.elements(); e.hasMoreElements();) {
      String n = (String)e.nextElement();
      result.put(n, new InsertableElement(n));
    }
    return result;
  }

  /**
   * Sets the status of every entry of the table: true for a name, or "#PCDATA", that may be
   * appended to target's present children; for " *EOC* " when the children complete the model;
   * for " *ERROR* " when they are no valid beginning of it.
   */
  public void getAppendableElements(Element target, Hashtable table) {
    // Requires target's tag to be declared with a parenthesised model; otherwise the lookup or the
    // pattern is null and this throws.
    Pattern pattern = ((ElementDecl)this.table.get(target.getTagName())).pattern;
    StringBuffer children = new StringBuffer();
    // Elements become "<name>" and non-blank text becomes "<#PCDATA>"; whitespace-only text and
    // other nodes are ignored. Example: an element a followed by the text "x" gives
    // "<a><#PCDATA>".
    for (Node n = target.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof TXElement)
        children.append("<" + n.getNodeName() + ">");
      else if (n instanceof TXText && n.getNodeValue().trim().length() > 0)
        children.append("<#PCDATA>");
    }
    // Example with model (a,b*) and children "<a>": "<a><b>" can still match, so b is true;
    // "<a><a>" cannot, so a is false; *EOC* is true and *ERROR* false.
    for (Enumeration e = table.elements(); e.hasMoreElements();) {
      InsertableElement el = (InsertableElement)e.nextElement();
      if (el.name.equals(" *ERROR* "))
        el.status = !begins(pattern, children.toString());
      else if (el.name.equals(" *EOC* "))
        el.status = pattern.matcher(children).matches();
      else
        el.status = begins(pattern, children + "<" + el.name + ">");
    }
  }

  /**
   * Whether s is a valid beginning of what the pattern matches.
   */
  static boolean begins(Pattern pattern, String s) {
    Matcher m = pattern.matcher(s);
    // hitEnd is true when matching ran into the end of s, so more input could still lead to a
    // match; thus "<a>" begins (a,b) although it does not match it.
    return m.matches() || m.hitEnd();
  }
}
