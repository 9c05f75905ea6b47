/*
 * Reads a DTD named on the command line, collects its declared element names, and opens a window
 * whose text area shows the document being built. When the window opens, a worker thread uses
 * modal dialogs to ask for a root element and then, recursively, for each next child, offering
 * only the names the DTD allows at that point. After every insertion the whole tree is
 * pretty-printed back into the text area. Dialog lists put the content model's own element order
 * first; a local heap sort orders the root choices and the unrestricted cases.
 */
package samples.Miscellaneous;

import com.ibm.xml.parser.DTD;
import com.ibm.xml.parser.ElementDecl;
import com.ibm.xml.parser.FormatPrintVisitor;
import com.ibm.xml.parser.InsertableElement;
import com.ibm.xml.parser.NonRecursivePreorderTreeTraversal;
import com.ibm.xml.parser.Parent;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.Stderr;
import com.ibm.xml.parser.TXElement;
import com.ibm.xml.parser.TXText;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>GeneratingSample</code> builds an XML document interactively,
 * offering the children allowed by the element declarations of a DTD.
 */
public class GeneratingSample extends WindowAdapter
implements Runnable {


  /**
   * makeAvailables() shows this in place of " *EOC* ", and construct() then ends the element.
   */
  static final String S_EOC = "******* End of content *******";
  /**
   * Shown in the dialog list in place of "#PCDATA"; construct() treats either string as a request
   * to append a text node.
   */
  static final String S_TEXT = "**** any text ****";

  DTD m_dtd;
  /**
   * Maps element names to InsertableElement entries, filled by prepareTable and then one entry per
   * declared element; makeAvailables reads status flags from it, including the entries keyed "
   * *ERROR* " and " *EOC* ".
   */
  Hashtable m_hash;
  Frame m_frame;
  /**
   * Declared element names in the order getElementDeclarations returns them; run() later sorts
   * this same vector in place.
   */
  Vector m_allel;
  TextArea m_text;
  /**
   * Root of the document being built; run() sets it before out() is first called.
   */
  TXElement m_root;



  public static void main(final String[] argv) {
    new GeneratingSample(argv);
  }



  GeneratingSample(final String[] argv) {
    String filename = null;

    try {
      int i = 0;
      // Any argument not starting with '-' becomes the file name, so the last such argument wins;
      // an empty argument makes charAt(0) throw, which the catch below reports.
      for (; i < argv.length; ++ i) {
        if (argv[i].charAt(0) != '-')
          filename = argv[i];
        else
          System.err.println(
            "Warning: Unknown option: " +
			     argv[i]);
      }
      final Parser p = new Parser(filename);
      InputStream is = p.getInputStream(filename, null,
                                        Stderr.file2URL(filename).
                                        toString());
      // A null result means no DTD was read, and no window is opened.
      m_dtd = p.readDTDStream(is);
      if (m_dtd == null) {
        System.err.println("no DTD");
        return;
      }
      m_allel = new Vector();
      final Enumeration keys = m_dtd.getElementDeclarations();
      while (keys.hasMoreElements()) {
        final ElementDecl e = (ElementDecl)keys.nextElement();
        m_allel.addElement(e.getName());
      }

      // prepareTable gets the first declared name; the loop then puts a fresh InsertableElement
      // under every declared name, replacing any entry already stored under that name.
      m_hash = m_dtd.prepareTable((String)m_allel.elementAt(0));

      Enumeration e;
      for (e = m_allel.elements(); e.hasMoreElements();) {
        final String name = (String)e.nextElement();
        m_hash.put(name, new InsertableElement(name));
      }

      m_frame = new Frame("Generating Sample");
      // Registers this object as the listener, so windowOpened starts the dialog thread and
      // windowClosing ends the program.
      m_frame.addWindowListener(this);
      m_frame.add(m_text = new TextArea(),
                BorderLayout.CENTER);
      m_frame.pack();
      centerComponentInScreen(m_frame, 384, 512);
      m_frame.show();

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Sizes c to w by h and places it centred in an area of size d; for example, w 384 in a d.width
   * of 1024 gives x = (1024 - 384) / 2 = 320.
   */
  public static void centerComponent(final Component c, final int w, final int h, final Dimension d) {
    c.setSize(w, h);
    c.setLocation((d.width - w) / 2, (d.height - h) / 2);
  }

  public static void centerComponentInScreen(final Component c, final int w, final int h) {
    final Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    c.setSize(w, h);
    c.setLocation((d.width - w) / 2, (d.height - h) / 2);
  }


  // WindowListener interface
  public void 	windowOpened(WindowEvent e){
    // The dialogs are modal and block, so the interactive build runs on its own thread rather than
    // on the thread that delivers this event.
    new Thread(this).start();
  }

  public void 	windowClosing(WindowEvent e){
    m_frame.dispose();
    System.exit(0);
  }

  /**
   * Renders m_root through a FormatPrintVisitor into a string and replaces the text area's
   * contents; on an exception the trace is printed and the old text stays.
   */
  void out() {
    try {
      final StringWriter sw = new StringWriter();
      final NonRecursivePreorderTreeTraversal tree = new NonRecursivePreorderTreeTraversal(
        new FormatPrintVisitor(sw));
      tree.traverse(m_root);
      sw.close();
      m_text.setText(sw.toString());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  public void run() {
    m_text.setText(
		   "Select root element name from the list on the dialog.");
    // sortStringVector sorts m_allel in place before it is offered.
    final String name = GeneratingSample.choice(
		                                m_frame,
						"Select root element",
						GeneratingSample.sortStringVector(
        m_allel));
    m_root = new TXElement(name);

    out();

    construct(m_root);

    System.err.println("Complete.");
  }

  void construct(final TXElement target) {
    Vector available;

    // Only element content (4) lets the user add children; undeclared, EMPTY and ANY elements are
    // reported and left without children.
    switch (m_dtd.getContentType(target.getNodeName())) {
    case -1: // not declared
      System.err.println(
        "This element " +
		         target.getNodeName() + " is not declared.");
      return;
    case 1: // EMPTY
      System.err.println(
        "This element " +
		         target.getNodeName() + " is declared as EMPTY.");
      return;
    case 2: // ANY
      System.err.println(
        "This element " +
		         target.getNodeName() + " is declared as ANY.");
      return;
    case 4: // element content
      // Each new child element is filled completely by the recursive call before the next sibling
      // is offered.
      for (;;) {
          available = makeAvailables(m_dtd, target, m_hash);


          // Stops when nothing may be appended, which includes the wrong-structure case in
          // makeAvailables, or when end-of-content is the only choice, so the user is not asked.
          if (available.size() == 0 || (available.size() == 1 && S_EOC.equals(available.
                                                                elementAt(0)))) {
            return;
          }
          // Names listed by the content model come first, in model order; the remaining allowed
          // names follow in the order makeAvailables produced them.
          final Vector recommend = sortNames(
            m_dtd.makeContentElementList(target.getNodeName()), available);


          final String element = GeneratingSample.choice(
            m_frame,
            "Select next child of " + target.getNodeName(),
            recommend);
          if (element.equals("#PCDATA") ||
              element.equals(S_TEXT)) {

            // Every text child gets the fixed content "Some text".
            target.appendChild(new TXText("Some text"));
            out();
          }
          else if (element.equals(S_EOC))
            return;
          else {
            final TXElement newelem = new TXElement(element);
            target.appendChild(newelem);
            out();
            construct(newelem);
          }
      }
    default:
      System.err.println("Internal Error.");
      return;
    }
  }

  /**
   * Lets getAppendableElements set status flags in hash for target, then collects every flagged
   * name except the error entry, turning " *EOC* " into S_EOC. If the error entry is flagged, an
   * empty vector is returned. The result follows the Hashtable's enumeration order.
   */
  static Vector makeAvailables(final DTD dtd, final TXElement target, final Hashtable hash) {
    final Vector names = new Vector();
    dtd.getAppendableElements(target, hash);
    if (((InsertableElement)hash.get(" *ERROR* ")).status) {
      System.err.println("Element has wrong structure.");
      return names;
    }
    final Enumeration e = hash.elements();
    while (e.hasMoreElements()) {
      final InsertableElement el = (InsertableElement)e.nextElement();
      if (!el.name.equals(" *ERROR* ") && el.status) {
        if (el.name.equals(" *EOC* "))
          names.addElement(
            S_EOC);
        else
          names.addElement(el.name);
      }
    }
    return names;
  }


  /**
   * Shows a modal dialog of the names, with "#PCDATA" displayed as S_TEXT. show() blocks until the
   * OK handler hides the dialog, which it does only once an item is selected.
   */
  static String choice(final Frame f, final String title, final Vector list) {
    final Dialog d = new Dialog(f, title, true);
    final List available = new List();
    final Enumeration e = list.elements();
    while (e.hasMoreElements()) {
      final String name = (String)e.nextElement();
      available.add(name.equals("#PCDATA") ? S_TEXT :
                    name);
    }
    final Button b = new Button("OK");
    d.add(available, BorderLayout.CENTER);
    d.add(b, BorderLayout.SOUTH);
    b.addActionListener(
      new ActionListener() {
      /* (Non Java-doc)
       * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
       */
      public void actionPerformed(ActionEvent e){
        if (available.getSelectedItem() == null) {
          System.err.println("Select 1 item!");
          return;
        }
        d.setVisible(false);
      }
    });
    d.pack();
    centerComponentInScreen(d, 256, 384);
    d.show();

    // Read after show() returns, so this is the item that was selected when OK was accepted.
    final String result = available.getSelectedItem();
    d.dispose();
    System.err.println("SELECTED: " + result);
    return result;
  }

  /**
   * Sift-down for a max-heap held in a[0..lim): it moves the parent below its larger child while
   * that child is greater. For example, with parent 0 and children "b" and "d", child becomes 2,
   * and "d" rises if it is greater than a[0].
   */
  private static void fall(final String[] a, final int lim, final int parent) {
    int child = parent * 2 + 1;


    if (child < lim) {
      if (child + 1 < lim && a[child].compareTo(a[child + 1]) < 0) {
        child = parent * 2 + 2;
      }
      if (a[parent].compareTo(a[child]) < 0) {
        final String temp = a[parent];
        a[parent] = a[child];
        a[child] = temp;
        fall(a, lim, child);
      }
    }
  }

  static void heapSort(final String[] a) {
    int i;
    String temp;

    // Builds the heap from the middle down; each later pass swaps the largest of a[0..i] into
    // index i and restores the heap on the shrunk range, giving ascending String.compareTo order.
    for (i = a.length / 2; i >= 0; --i)
      fall(a, a.length, i);
    for (i = a.length - 1; i > 0; --i) {
      temp = a[0];
      a[0] = a[i];
      a[i] = temp;
      fall(a, i, 0);
    }

  }

  /**
   * Sorts through an array copy, then refills and returns the caller's own vector.
   */
  static Vector sortStringVector(final Vector vec) {
    final String[] args = new String[vec.size()];

    vec.copyInto(args);


    GeneratingSample.heapSort(args);

    vec.removeAllElements();
    vec.ensureCapacity(args.length);

    int i = 0;
    for (; i < args.length; i++) {
      vec.addElement(args[i]);
    }
    return vec;
  }

  /**
   * A null recommend means plain sorted order. Otherwise, matched names are removed from the
   * caller's names vector. For example, recommend [TITLE, BODY] and names [NOTE, BODY, TITLE] give
   * [TITLE, BODY, NOTE].
   */
  static Vector sortNames(final Vector recommend, final Vector names) {
    if (recommend == null)
      return GeneratingSample.sortStringVector(names);
    else {
      final Vector result = new Vector();
      int i = 0;
      for (; i < recommend.size(); i++) {
        final String name = (String)recommend.
          elementAt(i);
        final int index = names.indexOf(name);
        if (index >= 0) {
          result.addElement(name);
          names.removeElementAt(index);
        }
      }
      for (i = 0; i < names.size(); ++i) {
        result.addElement(names.elementAt(i));
      }
      return result;
    }
  }
}
