/*
 * Runs the HTMLPrint sample on an XHTML file and checks that it prints HTML.
 */
package samples.Miscellaneous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HTMLPrintTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  /**
   * It returns the sample's output first and its error text second.
   */
  String[] run(String page) throws Exception {
    String file = Capture.write(dir.getRoot(), "p.html", page);
    Capture c = new Capture(() -> HTMLPrint.main(new String[] { file }));
    return new String[] { c.out, c.err };
  }

  @Test
  public void printsXhtmlAsHtml() throws Exception {
    String[] r = run("<?xml version='1.0'?>\n<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Strict//EN'"
      + " 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd'>\n"
      + "<html><body><p>a &amp; b &lt; c<br/><b><i>x</i></b></p>"
      + "<img src='f.png' alt='say \"hi\"'/><p></p><div/></body></html>");
    // The XML declaration and DOCTYPE are dropped. br and img lose their slash, while the empty p
    // and div get end tags. Attributes come out in double quotes, with a quote turned into &quot;.
    assertEquals("<html><body><p>a &amp; b &lt; c<br><b><i>x</i></b></p>"
                 + "<img src=\"f.png\" alt=\"say &quot;hi&quot;\"><p></p><div></div></body></html>\n",
                 r[0]);
    assertEquals("", r[1]);
  }

  @Test
  public void notWellFormedPageGivesTheLine() throws Exception {
    String err = run("<html>\n<p>x\n</html>")[1];
    // The message starts with the file path, and the line given is 3, where </html> does not match
    // <p>.
    assertTrue(err, err.startsWith(dir.getRoot() + "/p.html: line 3, column "));
  }
}
