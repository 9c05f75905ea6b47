/*
 * Runs NamespaceDump on a small namespaced document and checks the names it prints.
 */
package samples.Miscellaneous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NamespaceDumpTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  @Test
  public void printsExpandedNames() throws Exception {
    String file = Capture.write(dir.getRoot(), "ns.xml",
      "<a xmlns='urn:d' xmlns:p='urn:p' id='1'><p:b p:x='2' y='3'><c/></p:b><q/></a>");
    // The default namespace is added to unprefixed elements such as c and q but not to unprefixed
    // attributes such as id and y. xmlns attributes print as written. Each level indents two
    // spaces, with attributes one level below their element.
    assertEquals("ELEMENT: urn:d:a\n  ATTRIBUTE: xmlns\n  ATTRIBUTE: xmlns:p\n  ATTRIBUTE: id\n"
                 + "    ELEMENT: urn:p:b\n      ATTRIBUTE: urn:p:x\n      ATTRIBUTE: y\n"
                 + "        ELEMENT: urn:d:c\n    ELEMENT: urn:d:q\n",
                 new Capture(() -> NamespaceDump.main(new String[] { file })).out);
  }

  @Test
  public void withoutArgumentPrintsTheException() {
    // With no argument the sample prints the exception to stderr rather than throwing it, so
    // Capture finishes.
    String err = new Capture(() -> NamespaceDump.main(new String[0])).err;
    assertTrue(err, err.startsWith("java.lang.ArrayIndexOutOfBoundsException"));
  }
}
