package samples.Miscellaneous;

import com.ibm.xml.parser.NonRecursivePreorderTreeTraversal;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.Stderr;
import com.ibm.xml.parser.TXDocument;
import com.ibm.xml.parser.util.HTMLPrintVisitor;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Print out an HTML page. It requires one argument, the name of an HTML or
 * XHTML file to print, and prints the result to System.out. The constraint is
 * that the file has to be valid XML. Real HTML often contains loose &lt;br&gt;
 * elements and other bits that aren't really XML.
 */
public class HTMLPrint {

  /**
   * Run this sample to determine if an HTML file is well-formed XML. If it is,
   * it will be printed as HTML.
   *
   * @param argv the first argument is the name of the file to print
   */
  public static void main(String[] argv) {
    try {
      // With no argument, this throws. The exception is caught below and printed.
      String filename = argv[0];

      Parser p = new Parser(filename);
      InputStream is = p.getInputStream(filename, null,
                                        Stderr.file2URL(filename).
                                        toString());
      TXDocument d = p.readStream(is);

      Writer out = new OutputStreamWriter(System.out);

      // The visitor writes HTML for each node while the tree is walked in preorder without
      // recursion.
      NonRecursivePreorderTreeTraversal tree =
        new NonRecursivePreorderTreeTraversal(
        new HTMLPrintVisitor(out));

      tree.traverse(d);
      // Closing flushes the buffered writer, and it also closes System.out.
      out.close();

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
