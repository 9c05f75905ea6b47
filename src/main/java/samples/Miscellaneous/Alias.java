package samples.Miscellaneous;

import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.Stderr;
import com.ibm.xml.parser.TXDocument;
import com.ibm.xml.parser.TXElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * <code>Alias</code> provides the ability to expand aliases for element and/or
 * attribute names.
 * <p>
 * <a name="alias.file"><b>The Alias File:</b></a><br>
 * <a name="alias.syntax"> An alias file has the following syntax. The alias
 * represents the element or attribute name in the input XML file. The real name
 * represents the name that will be given to the element or attribute in the
 * output of the parser.
 *
 * <p>
 * The proper DTD of an alias XML file is as follows.
 * <pre><code>
 * &lt;!ELEMENT ALIAS EMPTY&gt;
 * &lt;!ATTLIST ALIAS as	CDATA #REQUIRED
 *               real	CDATA #REQUIRED&gt;
 * &lt;!ELEMENT AALIAS EMPTY&gt;
 * &lt;!ATTLIST AALIAS as	CDATA #REQUIRED
 *               real	CDATA #REQUIRED&gt;
 * </code></pre>
 *
 * <p>
 * An example of an alias file for an addressbook.xml file is as follows.
 *
 * <pre><code>    &lt;!-- This is a comment --&gt;
 *
 *   &lt;!DOCTYPE ALIASSET SYSTEM "alias.dtd"&gt;
 *
 *   &lt;ALIASSET&gt;
 *
 *     &lt;ALIAS real="name"&gt;&lt;/ALIAS&gt;
 *     &lt;ALIAS real="email"&gt;&lt;/ALIAS&gt;
 *
 *     &lt;AALIAS real="type" as="valued"&gt;&lt;/AALIAS&gt;
 *
 *   &lt;/ALIASSET&gt;
 * </code></pre>
 *
 */
public class Alias extends TXDocument {

  /**
   * Mapping of alias element names to real element names.
   */
  protected Hashtable elementalias = new Hashtable();

  /**
   * Mapping of alias attribute names to real attribute names.
   */
  protected Hashtable attributealias = new Hashtable();

  /**
   * This program takes two arguments:<br>
   * this.main("samples/Miscellaneous/alias.xml",
   *           "samples/AddressBook/addressbook.xml")
   */
  public static void main(String[] argv) {
    if (argv.length != 2) {
      System.err.println("Alias <aliasfile> <targetxml>");
      return;
    }
    try {
      Alias factory = new Alias(argv[0]);
      String filename = argv[1];
      Parser p = new Parser(filename);
      // The parser builds every element and attribute through this factory, so the renaming in
      // createElement and createAttribute happens while the target file is read. It has to be set
      // before readStream.
      p.setElementFactory(factory);
      InputStream is = p.getInputStream(filename, null,
                                        Stderr.file2URL(filename).
                                        toString());
      p.readStream(is).print(new OutputStreamWriter(System.out));

    }
    catch (Exception ex) { ex.printStackTrace(); }
  }

  /**
   * Constructor method.
   */
  public Alias(String afile) throws IOException {
    Parser p = new Parser(afile);

    TXDocument d = p.readStream(p.getInputStream(afile, null,
                                                 Stderr.file2URL(afile).
                                                 toString()));
    // If the alias file has any errors, the constructor stops here with both tables empty, and
    // every name then passes through unchanged.
    if (p.getNumberOfErrors() != 0)
      return;

    // Go through the alias file and load up the alias
    // lookup tables.
    Enumeration e = d.getDocumentElement().elements();
    while (e.hasMoreElements()) {
      Object n = e.nextElement();
      // Text, comments and other non-element children of the root are skipped without a message.
      if (n instanceof TXElement) {
        TXElement te = (TXElement) n;
        String tagname = te.getNodeName();
        if (tagname.equals("ALIAS")) {
          // A later ALIAS with the same "as" value replaces the earlier mapping.
          elementalias.put(te.getAttribute("as"), te.getAttribute("real"));
        }
        else if (tagname.equals("AALIAS")) {
          attributealias.put(te.getAttribute("as"), te.getAttribute("real"));
        }
        else {
          // An unknown element is only reported. Loading goes on with the next one.
          System.err.println("An alias file has bad structure.");
          // Ignore the element.
        }
      }
    }
  }

  /**
   * A TXelement factory that replaces alias element names
   * with their real names.
   */
  public Element createElement(String tagName) {
    // The lookup uses the name exactly as it appears in the input. A real name is not looked up
    // again, so aliases never chain.
    String ename = (String)elementalias.get(tagName);
    if (ename != null)
      tagName = ename;
    return super.createElement(tagName);
  }

  /**
   * A TXAttribute factory that replaces alias attribute names
   * with their real names.
   */
  public Attr createAttribute(String localName) {
    // Attribute aliases are kept in a separate table from element aliases, so the same alias can
    // map to different real names for elements and for attributes.
    String aname = (String)attributealias.get(localName);
    if (aname != null)
      localName = aname;
    return super.createAttribute(localName);
  }
}
