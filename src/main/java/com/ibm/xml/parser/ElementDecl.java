/*
 * Turns one element declaration into its list of child names and a regex over a string of "<name>"
 * tokens, which DTD uses to test sequences of children.
 */
package com.ibm.xml.parser;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * <code>ElementDecl</code> is the declaration of an element: its name and content model.
 */
public class ElementDecl {
  static final String DELIMITERS = "(),|?*+";

  String name;
  /** "EMPTY", "ANY" or a content model in parentheses. */
  String model;
  /** The names in the model, each once, in their order; null where there is no model. */
  Vector names;
  /** The model as a pattern over the names written as "&lt;name&gt;". */
  Pattern pattern;

  ElementDecl(String name, String model) {
    this.name = name;
    this.model = model;
    if (!model.startsWith("("))
      return;
    names = new Vector();
    StringBuffer regex = new StringBuffer();
    // Delimiters come back as tokens. Names become quoted non-capturing groups, commas are dropped
    // because juxtaposition already means sequence, and ( ) | ? * + keep their regex meaning.
    // Example: (a,b*) becomes ((?:<a>)(?:<b>)*), with each name quoted.
    StringTokenizer st = new StringTokenizer(model, DELIMITERS, true);
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (DELIMITERS.indexOf(token) < 0) {
        if (!names.contains(token))
          names.addElement(token);
        regex.append("(?:<" + Pattern.quote(token) + ">)");
      }
      else if (!token.equals(","))
        regex.append(token);
    }
    // Mixed content repeats, so (#PCDATA) takes any amount of text.
    if (model.startsWith("(#PCDATA") && !model.endsWith("*"))
      regex.append('*');
    // Example: (#PCDATA) compiles as ((?:<#PCDATA>))*, while (#PCDATA|a)* is used as written.
    pattern = Pattern.compile(regex.toString());
  }

  public String getName() { return name; }
}
