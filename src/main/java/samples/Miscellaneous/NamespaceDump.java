package samples.Miscellaneous;

import com.ibm.xml.parser.Parent;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.Stderr;
import com.ibm.xml.parser.TXAttribute;
import com.ibm.xml.parser.TXDocument;
import com.ibm.xml.parser.TXElement;
import com.ibm.xml.parser.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Use the parser to print out the Namespace expanded names
 * of elements and attributes. This requires the parser to be run with
 * Namespace processing enabled. Turn Namespaces on with the 
 * {@link Parser#setProcessNamespace setProcessNamespace} method.
 */
public class NamespaceDump {

  public static void printExpandedNames(Parent node, PrintWriter pw, int level)
         throws IOException {

    for (Node n=node.getFirstChild(); n!=null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        Util.printSpace(pw, level);
        // Only elements are named, with their attributes two spaces deeper. Child nodes go four
        // spaces deeper.
        pw.println("ELEMENT: " + ((TXElement)n).createExpandedName());

        NamedNodeMap attributes = n.getAttributes();

        for (int i=0; i<attributes.getLength(); i++) {
          Util.printSpace(pw, level+2);
          pw.println("ATTRIBUTE: " +
                   ((TXAttribute)attributes.item(i)).createExpandedName());
        }
      }
      if (n instanceof Parent) {
        printExpandedNames((Parent)n,pw,level+4); // childs are deeper level
      }
    }

    // Each level flushes on its own, so the caller in main never has to flush the writer.
    pw.flush();

    return;
  }

  public static void main(String[] argv) {
    try {

      String filename = argv[0];

      Parser p = new Parser(filename);
      // This must be set before readStream. The class comment requires namespace processing for
      // the expanded names printed here.
      p.setProcessNamespace(true);
      InputStream is = p.getInputStream(filename, null,
                                        Stderr.file2URL(filename).
                                        toString());
      TXDocument d = p.readStream(is);

      printExpandedNames(d, new PrintWriter(System.out), 0);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
