/*
 * Checks GeneratingSample's choice of what may be inserted next into an element. For each state of
 * the element, it asks makeAvailables for the allowed names and orders them with sortNames against
 * the DTD's content list.
 */
package samples.Miscellaneous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.xml.parser.DTD;
import com.ibm.xml.parser.ElementDecl;
import com.ibm.xml.parser.InsertableElement;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXElement;
import com.ibm.xml.parser.TXText;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.junit.Test;

public class GeneratingSampleTest {
  static DTD read(String dtd) throws Exception {
    // The DTD is read from bytes; the name given to Parser serves only as the source name.
    return new Parser("t.dtd").readDTDStream(new ByteArrayInputStream(dtd.getBytes("UTF-8")));
  }

  static String offered(DTD dtd, Hashtable table, TXElement target) {
    return GeneratingSample.sortNames(dtd.makeContentElementList(target.getNodeName()),
      GeneratingSample.makeAvailables(dtd, target, table)).toString();
  }

  @Test
  public void offersWhatTheModelAllowsStepByStep() throws Exception {
    DTD dtd = read("<!ELEMENT r (a, (b | c)+, d?, m*)>\n<!ELEMENT a EMPTY>\n"
                   + "<!ELEMENT b ANY>\n<!ELEMENT m (#PCDATA | a)*>\n<!ELEMENT t (#PCDATA)>");
    // As the asserts show, a content model gives 4, EMPTY gives 1, ANY gives 2, and the undeclared
    // c gives -1.
    assertEquals(4, dtd.getContentType("r"));
    assertEquals(1, dtd.getContentType("a"));
    assertEquals(2, dtd.getContentType("b"));
    assertEquals(-1, dtd.getContentType("c"));
    // Every declared element gets an InsertableElement in the table prepared for r.
    Hashtable table = dtd.prepareTable("r");
    for (Enumeration e = dtd.getElementDeclarations(); e.hasMoreElements();) {
      String name = ((ElementDecl)e.nextElement()).getName();
      table.put(name, new InsertableElement(name));
    }
    String eoc = GeneratingSample.S_EOC;
    TXElement r = new TXElement("r");
    // An empty r can only start with a.
    assertEquals("[a]", offered(dtd, table, r));
    // Whitespace text is not counted against the element-only model.
    r.appendChild(new TXText("  "));
    r.appendChild(new TXElement("a"));
    assertEquals("[b, c]", offered(dtd, table, r));
    r.appendChild(new TXElement("c"));
    // After a and c, (b | c)+ is satisfied. So b and c may repeat, the optional d and m* may
    // follow, or the content may end.
    assertEquals("[b, c, d, m, " + eoc + "]", offered(dtd, table, r));
    r.appendChild(new TXElement("d"));
    // Once d is there, only m or the end is left.
    assertEquals("[m, " + eoc + "]", offered(dtd, table, r));

    TXElement m = new TXElement("m"), t = new TXElement("t");
    m.appendChild(new TXText("x"));
    m.appendChild(new TXElement("a"));
    t.appendChild(new TXText("x"));
    t.appendChild(new TXText("y"));
    // Mixed content keeps offering #PCDATA and a, and it may end at any point.
    assertEquals("[#PCDATA, a, " + eoc + "]", offered(dtd, table, m));
    assertEquals("[#PCDATA, " + eoc + "]", offered(dtd, table, t));

    r.appendChild(new TXElement("b"));
    // A b after d breaks the model, so nothing is offered and a message goes to stderr.
    Capture c = new Capture(() -> assertEquals("[]", offered(dtd, table, r)));
    assertEquals("Element has wrong structure.\n", c.err);
  }

  @Test
  public void dtdWithErrorsIsNull() throws Exception {
    // A DTD with a syntax error reads as null rather than throwing.
    assertNull(read("<!ELEMENT r (a, b>"));
  }
}
