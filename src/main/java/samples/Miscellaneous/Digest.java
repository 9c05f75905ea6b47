package samples.Miscellaneous;

import com.ibm.xml.parser.Child;
import com.ibm.xml.parser.Parent;
import com.ibm.xml.parser.TXDocument;
import com.ibm.xml.parser.Util;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import samples.XJParse.XJParse;

/**
 * This sample shows the digest functionality of the parser.
 * It creates an XML tree and prints the digest of every node;
 * then it adds text to one element and prints the digests again,
 * so you can see how the change affects the digest values.
 */
public class Digest {

  /**
   * Hex digits, indexed by a nibble value from 0 to 15.
   */
  static final String hexDigits="0123456789ABCDEF";

  public static void main(String[] argv) {
  	Element elem;

	TXDocument doc = new TXDocument();
	doc.setVersion("1.0");

        Node personNode = doc.createElement("PERSON");

            Node nameNode = doc.createElement("NAME");
            nameNode.appendChild(doc.createTextNode("John Doe"));
            personNode.appendChild(nameNode);

            Node ageNode = doc.createElement("AGE");
            ageNode.appendChild(doc.createTextNode("35"));
            personNode.appendChild(ageNode);

            Node emailNode = doc.createElement("EMAIL");
            emailNode.appendChild(doc.createTextNode("John.Doe@foo.com"));
            personNode.appendChild(emailNode);

            elem = doc.createElement("URL");
            elem.setAttribute("HREF", "http://www.foo.com/%7EJohn.Doe/");
            personNode.appendChild(elem);

	 doc.appendChild(personNode);

 	try {
	    PrintWriter pw=new PrintWriter(System.out);

	    doc.printWithFormat(pw);
	    pw.println("================================================================");
	    printMD5Tree(doc, pw, 0);
	    pw.println("================================================================");

            // Show that it's the text that differentiates the
            // digest value of the URL element
	    elem.appendChild(doc.createTextNode("hoge?"));

	    // The tree is printed a second time so both digest listings can be compared after the URL
	    // element gained a text child.
	    doc.printWithFormat(pw);
	    pw.println("================================================================");
	    printMD5Tree(doc, pw, 0);
            pw.flush();

	} catch (IOException e ) {
		e.printStackTrace();
	}
  }
    
    static void printByteArray(PrintWriter pw, byte[] data) {
	if (data != null) {
      	  for (int i=0; i<data.length; i++) {
	    printByte(pw,data[i]);
      	  }
	} else {
	  // A node with no digest prints NULL instead of failing.
	  pw.print("NULL");
	}

        pw.println("");
    }
    

    static void printByte(PrintWriter pw, byte bt) {
	// Bytes are signed, so the shift keeps the sign and needs the mask. For example, 0xA5 is -91;
	// -91>>4 is -6, and -6&0x0F is 10, which gives "A". The next line gives "5".
	pw.print(hexDigits.charAt((bt>>4)&0x0F));
	pw.print(hexDigits.charAt(bt&0x0F));

        return;
    }

    static void printMD5Tree(Parent node, PrintWriter pw, int level)
		   throws IOException {

	// Each nesting level indents two more spaces than its parent.
	for (Node n=node.getFirstChild(); n!=null; n = n.getNextSibling()) {
	    Util.printSpace(pw, level);
	    pw.print(XJParse.getLastName(n.getClass().toString()) + " ");
	    // This cast assumes every node in the tree is a parser Child.
	    printByteArray(pw, ((Child)n).getDigest());
	    if (n instanceof Parent) {
	        printMD5Tree((Parent)n,pw,level+2);
	    }
	}

	pw.flush();

	return;
    }

}
