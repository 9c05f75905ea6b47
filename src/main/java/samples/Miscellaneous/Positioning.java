/*
 * Parses a file with a document subclass that serves as both element factory and tag handler, so
 * the parser builds its elements as EXElement and its text nodes as EXText. A shared counter is
 * bumped at each start tag, each end tag and each text node built from a character range, which
 * numbers them in document order. When an element's end tag is handled, its children are numbered
 * by index among all siblings and by index among siblings with the same tag name, with text
 * grouped as "#PCDATA". The parsed tree is neither printed nor kept.
 */
package samples.Miscellaneous;

import com.ibm.xml.parser.Child;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;
import com.ibm.xml.parser.TXElement;
import com.ibm.xml.parser.TXText;
import com.ibm.xml.parser.TagHandler;

import java.io.FileInputStream;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This is an example of extending the parser to keep track of
 * the position of child nodes. Each element and text node records
 * its position among its siblings and among the siblings of the
 * same type.
 */
public class Positioning {

  public static void main( String args[] ) {
    if( args.length != 1 ) {
      System.err.println( "Require 1 filename." );
      System.exit( 1 );
    }

    try {
      FileInputStream   is = new FileInputStream(args[0]);
      Parser            p = new Parser(args[0]);
      MyFactory  factory = new MyFactory();
      p.setElementFactory(factory);
      // The same object has to be both factory and tag handler, because the tag callbacks cast
      // every element to EXElement, which only this factory creates.
      p.setTagHandler(factory);
      p.readStream(is);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

    interface Position {
        int getPosition();
        void setPosition(int pos);

        int getPositionByType();
        void setPositionByType(int pos);
    }

    static class EXElement extends TXElement implements Position {
	/**
	 * -1 marks a node whose parent's end tag has not yet numbered it.
	 */
	int m_childposition  = -1;
	int m_typeposition   = -1;

	/**
	 * Both counts come from the shared counter, start before end, so they bracket the counts of
	 * every node built in between.
	 */
	int m_nodecount_start = -1;
	int m_nodecount_end   = -1;

        public int getPosition() {
            return m_childposition;
        }
        public void setPosition(int pos) {
            m_childposition = pos;
        }
        public int getPositionByType() {
            return m_typeposition;
        }
        public void setPositionByType(int pos) {
            m_typeposition = pos;
        }

	int getStartCount() { return m_nodecount_start; }
	void setStartCount(int count) { m_nodecount_start=count; }
	int getEndCount() { return m_nodecount_end; }
	void setEndCount(int count) { m_nodecount_end=count; }

	/**
	 * True when elem's start-to-end range lies strictly within this one's; for example, this 2..9
	 * and elem 3..5 give true, and an element is never inside itself.
	 */
	boolean isInside(EXElement elem) {
            if( m_nodecount_start < elem.getStartCount() &&
                elem.getEndCount() < m_nodecount_end )
		return true;
            return false;
	}

	/**
	 * Text made by the String factory method keeps count -1, so it is never reported as inside.
	 */
	boolean isInside( EXText etext ) {
            if( m_nodecount_start < etext.getCount() &&
                etext.getCount() < m_nodecount_end )
		return true;
            return false;
	}

        public EXElement( String tag ) {
            super( tag );
        }
    }

    static class EXText extends TXText implements Position {
	int m_childposition  = -1;
	int m_typeposition   = -1;
	int m_nodecount      = -1;

        public int getPosition() {
            return m_childposition;
        }
        public void setPosition(int pos) {
            m_childposition = pos;
        }
        public int getPositionByType() {
            return m_typeposition;
        }
        public void setPositionByType(int pos) {
            m_typeposition = pos;
        }

        int getCount() {
            return m_nodecount;
        }
        void setCount(int count) {
            m_nodecount = count;
        }

	public EXText( String value ) {
	    super(value);
	}
    }

    static class MyFactory extends TXDocument implements TagHandler {
	/**
	 * Shared by text creation from character arrays and by both tag callbacks, so it increases in
	 * parse order.
	 */
	int m_counter;

	public Element createElement(String tagName) {
	    Element el = new EXElement( tagName );
	    ((Child)el).setFactory(this);
	    return el;
	}

	public TXText createTextNode(String data,  boolean ignorableWhitespace) {
	    EXText etext = new EXText(data);
	    etext.setFactory(this);
            etext.setIsIgnorableWhitespace(ignorableWhitespace);
	    return etext;
	}

	public TXText createTextNode(char[] value, int start, int length, boolean ignorableWhitespace) {
	    EXText etext = new EXText(new String(value, start, length));
	    etext.setFactory(this);
            etext.setIsIgnorableWhitespace(ignorableWhitespace);
	    etext.setCount(m_counter++); //to identify this text node.
	    return etext;
	}

	public void handleStartTag(TXElement el, boolean empty) {
	    EXElement eel = (EXElement)el;
	    eel.setStartCount(m_counter++);
	}

	public void handleEndTag(TXElement el, boolean empty) {
	    EXElement eel = (EXElement)el;
	    eel.setEndCount(m_counter++);

	    //now number the children of this element.
	    Hashtable hash = new Hashtable();
	    // Every child advances index, including nodes that are not Position, so the position is
	    // the index among all siblings.
	    int index = 0;
            for(Node el2=el.getFirstChild();
                el2 != null;
                el2 = el2.getNextSibling()){
                if(el2 instanceof Position){
                    ((Position)el2).setPosition(index);
                }
                index++;

		String tagName = null;
		if( el2 instanceof EXText )
		    tagName = "#PCDATA";
		else if( el2 instanceof EXElement )
		    tagName = ((EXElement)el2).getTagName();

		// Counts per name start at 0; for example, children A, text, A, B get type positions 0, 0,
		// 1, 0.
		if( tagName != null ) {
		    Integer i = (Integer)hash.get( tagName );
		    int count = 0;
		    if( i == null )
			hash.put(tagName, new Integer(0) );
		    else {
			count = i.intValue()+1;
			hash.put(tagName, new Integer(count) );
		    }

		    ((Position)el2).setPositionByType(count);
                }
	    }
	}
    }
}
