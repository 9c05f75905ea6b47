/*
 * ErrorHandler for Parser: it prints each message with the given name and position, and counts
 * errors and fatal errors but not warnings.
 */
package com.ibm.xml.parser;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * <code>Stderr</code> prints the parser's error messages on System.err and counts the errors;
 * it also turns file names into URLs.
 */
public class Stderr implements ErrorHandler {
  String name;
  int errors;

  public Stderr(String name) { this.name = name; }

  /**
   * A file name, relative or absolute, as a file: URL; a URL stays as it is.
   */
  public static URL file2URL(String file) throws MalformedURLException {
    try {
      return new URL(file);
    }
    catch (MalformedURLException ex) {
      // Example: "doc.xml" has no protocol, so new URL fails and the name becomes a file: URL of
      // its absolute path.
      return new File(file).toURI().toURL();
    }
  }

  /**
   * Prints a warning as an error is printed, but does not count it.
   */
  public void warning(SAXParseException ex) {
    System.err.println(name + ": line " + ex.getLineNumber() + ", column "
                       + ex.getColumnNumber() + ": " + ex.getMessage());
  }

  public void error(SAXParseException ex) {
    warning(ex);
    errors++;
  }

  public void fatalError(SAXParseException ex) throws SAXParseException {
    error(ex);
    // Rethrowing stops the parse; Parser.parse catches the exception after it has been counted
    // once.
    throw ex;
  }
}
