/*
 * Drives the JDK's SAX parser and turns its events into a tree of TX nodes. readStream and
 * readDTDStream each create a Handler and pass it to parse. parse sets up the reader with the
 * handler as content, entity and declaration handler, and with Stderr as error handler. The
 * Handler appends nodes to the current parent and merges split text runs. It holds each start tag
 * until the next event so the tag handler learns whether the element was written empty, and it
 * records element declarations in a DTD. Options set through the setters apply to later reads.
 */
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

/**
 * <code>Parser</code> reads an XML document, or a DTD, with the JDK's SAX parser and builds its
 * tree through an element factory. Errors go to System.err through Stderr, and are counted.
 */
public class Parser {
  /**
   * Shared by every read of this parser, so the error count adds up across reads.
   */
  Stderr stderr;
  TXDocument factory;
  TagHandler tagHandler;
  boolean processNamespace;

  /**
   * @param name the name that error messages give
   */
  public Parser(String name) { stderr = new Stderr(name); }

  /**
   * The stream of systemId, a URL.
   */
  public InputStream getInputStream(String name, String publicId, String systemId)
    throws IOException {
    return new URL(systemId).openStream();
  }

  /**
   * The document that readStream builds the tree in, and through whose create methods.
   */
  public void setElementFactory(TXDocument factory) { this.factory = factory; }

  public void setTagHandler(TagHandler tagHandler) { this.tagHandler = tagHandler; }

  public void setProcessNamespace(boolean processNamespace) {
    this.processNamespace = processNamespace;
  }

  public int getNumberOfErrors() { return stderr.errors; }

  /**
   * Reads a document; after an error, returns it as far as it was read. The external DTD
   * subset is not fetched.
   */
  public TXDocument readStream(InputStream is) throws IOException {
    // parse catches a fatal error, so the document is returned as far as it was built.
    Handler handler = new Handler(factory != null ? factory : new TXDocument(), null);
    parse(new InputSource(is), handler);
    return handler.document;
  }

  /**
   * Reads the declarations of a DTD file; null when it had errors.
   */
  public DTD readDTDStream(InputStream is) throws IOException {
    Handler handler = new Handler(new TXDocument(), is);
    // A stub document whose DOCTYPE names the system id "dtd"; resolveEntity supplies the stream
    // for that id, so the DTD's declarations reach elementDecl.
    parse(new InputSource(new StringReader("<!DOCTYPE DTD SYSTEM \"dtd\"><DTD/>")), handler);
    // Errors from earlier reads with this parser also make this null, because the count is never
    // reset.
    return getNumberOfErrors() == 0 ? handler.dtd : null;
  }

  void parse(InputSource source, Handler handler) throws IOException {
    try {
      SAXParserFactory spf = SAXParserFactory.newInstance();
      // With namespace awareness off, SAX reports empty URIs, so setName records nothing; the next
      // feature makes xmlns attributes arrive with the others, and TXElement.digest skips them.
      spf.setNamespaceAware(processNamespace);
      // Keeps the xmlns attributes.
      spf.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
      // External DTD loading is on only for readDTDStream; a reader that does not recognize a
      // feature makes parse throw IOException.
      spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",
                     handler.dtdStream != null);
      XMLReader reader = spf.newSAXParser().getXMLReader();
      reader.setContentHandler(handler);
      reader.setEntityResolver(handler);
      reader.setErrorHandler(stderr);
      reader.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
      reader.parse(source);
    }
    catch (SAXParseException ex) {
      // Printed and counted by stderr.
    }
    catch (SAXException | ParserConfigurationException ex) {
      // Other SAX and configuration failures reach the caller as IOException.
      throw new IOException(ex);
    }
  }

  /**
   * Builds the tree from the SAX events.
   */
  class Handler extends DefaultHandler2 {
    TXDocument document;
    /**
     * The node that new children are appended to; startElement moves into an element and
     * endElement returns to its parent.
     */
    Parent current;
    DTD dtd = new DTD();
    InputStream dtdStream;
    Locator locator;
    /** An element whose start tag is not yet handed to the tag handler. */
    TXElement pending;
    /**
     * Locator position just after the pending start tag.
     */
    int line, column;
    StringBuffer text = new StringBuffer();
    boolean ignorableWhitespace;

    Handler(TXDocument document, InputStream dtdStream) {
      this.document = document;
      current = document;
      this.dtdStream = dtdStream;
    }

    public void setDocumentLocator(Locator locator) { this.locator = locator; }

    public InputSource resolveEntity(String name, String publicId, String baseURI,
                                     String systemId) {
      // The DTD that readDTDStream reads stands in for the system id "dtd" of its document.
      return dtdStream != null && "dtd".equals(systemId) ? new InputSource(dtdStream) : null;
    }

    public void elementDecl(String name, String model) {
      dtd.addElementDecl(new ElementDecl(name, model));
    }

    public void startElement(String uri, String localName, String qName, Attributes atts) {
      startTag(false);
      flushText();
      // Flushing first keeps the preceding text in the old parent, ahead of the new element.
      TXElement element = (TXElement)document.createElement(qName);
      setName(element, uri, localName);
      for (int i = 0; i < atts.getLength(); i++) {
        TXAttribute attribute = (TXAttribute)document.createAttribute(atts.getQName(i));
        attribute.setValue(atts.getValue(i));
        setName(attribute, atts.getURI(i), atts.getLocalName(i));
        element.setAttributeNode(attribute);
      }
      // Appended before it becomes current, so its own children go under it.
      current.appendChild(element);
      current = element;
      pending = element;
      line = locator.getLineNumber();
      column = locator.getColumnNumber();
    }

    public void endElement(String uri, String localName, String qName) {
      // SAX does not tell <a/> from <a></a>, but its locator stands still over <a/>.
      boolean empty = pending == current && line == locator.getLineNumber()
        && column == locator.getColumnNumber();
      // Empty only when no other event came since the start (pending still points at this element)
      // and the locator did not move. Example: for <a/> both events report the column after "/>";
      // for <a></a> the end event reports the column after "</a>".
      startTag(empty);
      flushText();
      if (tagHandler != null)
        tagHandler.handleEndTag((TXElement)current, empty);
      // The parent field, not a stack, tells where to return.
      current = current.parent;
    }

    public void characters(char[] ch, int start, int length) {
      text(ch, start, length, false);
    }

    public void ignorableWhitespace(char[] ch, int start, int length) {
      text(ch, start, length, true);
    }

    /**
     * Gathers a run of text, which SAX may hand on in pieces, into one node.
     */
    void text(char[] ch, int start, int length, boolean ignorable) {
      // Any text means the pending element has content, so its start tag is reported as not empty.
      startTag(false);
      // A switch between ignorable and ordinary text closes the run, so each text node carries a
      // single flag.
      if (ignorable != ignorableWhitespace)
        flushText();
      ignorableWhitespace = ignorable;
      text.append(ch, start, length);
    }

    void flushText() {
      if (text.length() == 0)
        return;
      char[] chars = text.toString().toCharArray();
      current.appendChild(document.createTextNode(chars, 0, chars.length, ignorableWhitespace));
      text.setLength(0);
    }

    void startTag(boolean empty) {
      if (pending != null && tagHandler != null)
        tagHandler.handleStartTag(pending, empty);
      pending = null;
    }

    void setName(Child node, String uri, String localName) {
      // An empty URI means no namespace, or namespace processing is off; the node then keeps no
      // namespace name.
      if (uri.length() > 0) {
        node.namespaceURI = uri;
        node.localName = localName;
      }
    }
  }
}
