/*
 * Checks that Positioning's factory numbers nodes while a document is parsed. A subclass of
 * MyFactory serves as both element factory and tag handler, and it logs each tag event after the
 * sample's own handling has run. The test then reads each child's position and checks isInside
 * between nested nodes.
 */
package samples.Miscellaneous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;
import com.ibm.xml.parser.TXElement;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.w3c.dom.Node;

public class PositioningTest {
  @Test
  public void numbersNodesWhileReading() throws Exception {
    final StringBuffer events = new StringBuffer();
    Positioning.MyFactory factory = new Positioning.MyFactory() {
      public void handleStartTag(TXElement el, boolean empty) {
        // Calling super first keeps the sample's own numbering running before the event is logged.
        super.handleStartTag(el, empty);
        events.append(" <" + el.getTagName() + (empty ? "/" : ""));
      }
      public void handleEndTag(TXElement el, boolean empty) {
        super.handleEndTag(el, empty);
        events.append(" >" + el.getTagName() + (empty ? "/" : ""));
      }
    };
    Parser p = new Parser("test");
    // The same object must be set as the tag handler too, or the tag events would not reach it.
    p.setElementFactory(factory);
    p.setTagHandler(factory);
    TXDocument d = p.readStream(new ByteArrayInputStream(
      "<root><A/>text<B>in</B><A></A></root>".getBytes("UTF-8")));
    // An empty tag <A/> reports both start and end with empty true, while the text node adds no
    // event.
    assertEquals(" <root <A/ >A/ <B >B <A >A >root", events.toString());

    Positioning.EXElement root = (Positioning.EXElement)d.getDocumentElement();
    String positions = "";
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      // Text and element children can both be cast to Position.
      Positioning.Position pos = (Positioning.Position)n;
      positions += pos.getPosition() + "," + pos.getPositionByType() + " ";
    }
    // Children run A, text, B, A, numbered 0 to 3. By type, the second A gets 1, while B and the
    // text get 0.
    assertEquals("0,0 1,0 2,0 3,1 ", positions);

    Positioning.EXElement b = (Positioning.EXElement)root.getFirstChild().getNextSibling()
      .getNextSibling();
    Positioning.EXText inB = (Positioning.EXText)b.getFirstChild();
    // isInside is true when the argument lies within the receiver: root holds b, and b holds its
    // text, but the first A does not.
    assertTrue(root.isInside(b));
    assertFalse(b.isInside(root));
    assertTrue(b.isInside(inB));
    assertFalse(((Positioning.EXElement)root.getFirstChild()).isInside(inB));
  }
}
