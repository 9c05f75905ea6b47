/*
 * Checks the Digest sample and the parser's getDigest. It does this by rebuilding each expected
 * MD5 from its parts with md5 and comparing hex strings or raw bytes.
 */
package samples.Miscellaneous;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ibm.xml.parser.Child;
import com.ibm.xml.parser.TXDocument;
import com.ibm.xml.parser.TXElement;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.security.MessageDigest;

import org.junit.Test;

public class DigestTest {
  /**
   * It is a Short so md5 writes two bytes; a plain 0 in the varargs would box to Integer and write
   * four.
   */
  static final Short ZERO = 0;

  @Test
  public void printsTreeAndDigestsBeforeAndAfterChange() throws Exception {
    // Four sections come out: the tree, the digests before the change, something unchecked, and
    // the digests after. The split cuts at each line made of '=' signs.
    String[] parts = new Capture(() -> Digest.main(new String[0])).out.split("=+\n");
    assertEquals(4, parts.length);
    assertEquals("<?xml version=\"1.0\"?>\n<PERSON>\n  <NAME>John Doe</NAME>\n  <AGE>35</AGE>\n"
                 + "  <EMAIL>John.Doe@foo.com</EMAIL>\n"
                 + "  <URL HREF=\"http://www.foo.com/%7EJohn.Doe/\"/>\n</PERSON>\n", parts[0]);
    String[] before = parts[1].split("\n"), after = parts[3].split("\n");
    // After the change there is one more line, for the added text node.
    assertEquals(8, before.length);
    assertEquals(9, after.length);
    // A text node's digest is type 3 followed by its characters, and it is printed indented under
    // its element.
    assertEquals("    TXText " + hex(md5(3, "John Doe")), before[2]);
    assertNotEquals(before[0], after[0]);
    // Only the root's line and the changed element's line differ.
    for (int i = 1; i < 7; i++)
      assertEquals(before[i], after[i]);
    assertNotEquals(before[7], after[7]);
    assertEquals("    TXText " + hex(md5(3, "hoge?")), after[8]);
  }

  @Test
  public void digestIsDomHashWithSortedAttributesAndNoXmlns() throws Exception {
    TXDocument doc = new TXDocument();
    TXElement e = (TXElement)doc.createElement("e");
    e.setAttribute("b", "2");
    e.setAttribute("xmlns", "urn:x");
    e.setAttribute("a", "1");
    e.appendChild(doc.createTextNode("t"));
    assertArrayEquals(md5(3, "t"), ((Child)e.getFirstChild()).getDigest());
    // The element's digest is made of type 1, its name, a zero short, the attribute count and each
    // attribute digest. Then come the child count and the child digests. The attributes come in
    // sorted order, a before b, though b was set first, and xmlns is left out, so the count is 2.
    assertArrayEquals(md5(1, "e", ZERO, 2, md5(2, "a", ZERO, "1"), md5(2, "b", ZERO, "2"),
                          1, md5(3, "t")), e.getDigest());
  }

  /** MD5 over ints in 4 bytes, shorts in 2, strings in UTF-16BE and digests as they are. */
  static byte[] md5(Object... parts) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    for (Object part : parts) {
      // Each part is chosen by its runtime type; anything that is not an Integer, Short or String
      // is cast to byte[].
      if (part instanceof Integer)
        out.writeInt((Integer)part);
      else if (part instanceof Short)
        out.writeShort((Short)part);
      else if (part instanceof String)
        out.writeChars((String)part);
      else
        out.write((byte[])part);
    }
    return MessageDigest.getInstance("MD5").digest(bytes.toByteArray());
  }

  static String hex(byte[] digest) {
    StringBuffer s = new StringBuffer();
    for (byte b : digest)
      s.append(String.format("%02X", b));
    return s.toString();
  }
}
