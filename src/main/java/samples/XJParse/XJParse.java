/*
 * Gives the short name after the last dot in a dotted class name.
 */
package samples.XJParse;

/**
 * <code>XJParse</code> holds a helper that the samples share.
 */
public class XJParse {
  /**
   * The part after the last '.': "class com.ibm.xml.parser.TXElement" gives "TXElement".
   */
  public static String getLastName(String name) {
    // With no '.', lastIndexOf gives -1, so the index is 0 and the whole name comes back.
    return name.substring(name.lastIndexOf('.') + 1);
  }
}
