/*
 * Checks the Alias sample end to end. Each test writes an alias file and a target document into a
 * temporary folder, runs Alias.main on them through Capture, and compares what it printed.
 */
package samples.Miscellaneous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AliasTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  static final String TARGET = "<book><nm valued=\"w\">A &amp; B</nm><nm/></book>";

  String run(String aliases) throws Exception {
    File d = dir.getRoot();
    // The alias file must come first and the target second, as the sample's two arguments.
    String[] args = { Capture.write(d, "alias.xml", aliases), Capture.write(d, "t.xml", TARGET) };
    Capture c = new Capture(() -> Alias.main(args));
    // Joining both streams with '|' lets one assertEquals check the output and the error text
    // together.
    return c.out + "|" + c.err;
  }

  @Test
  public void renamesAliasedElementsAndAttributes() throws Exception {
    String out = run("<ALIASSET>\n<ALIAS as=\"nm\" real=\"name\"/>\n<BAD/>\n"
                     + "<AALIAS as=\"valued\" real=\"type\"/></ALIASSET>");
    // Renaming still happens, and only one bad-structure message is expected, for the BAD child.
    assertEquals("<book><name type=\"w\">A &amp; B</name><name/></book>\n"
                 + "|An alias file has bad structure.\n", out);
  }

  @Test
  public void aliasFileWithErrorsRenamesNothing() throws Exception {
    String out = run("<ALIASSET>\n<ALIAS as=\"nm\" real=\"name\">\n</ALIASSET>");
    // The target is printed unchanged.
    assertTrue(out, out.startsWith(TARGET + "\n|"));
    assertTrue(out, out.contains("alias.xml: line 3, column "));
  }
}
