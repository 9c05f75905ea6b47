/*
 * Printing helper; printSpace writes one space at a time and writes nothing when n is zero or
 * negative.
 */
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.Writer;

/**
 * <code>Util</code> holds small helpers for printing.
 */
public class Util {
  /**
   * Writes n spaces.
   */
  public static void printSpace(Writer writer, int n) throws IOException {
    for (int i = 0; i < n; i++)
      writer.write(' ');
  }
}
