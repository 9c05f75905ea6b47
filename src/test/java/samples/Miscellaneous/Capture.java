/*
 * Sets up the tests' input files and catches everything a sample's main prints, so tests can
 * compare the text.
 */
package samples.Miscellaneous;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

/**
 * Runs a sample's main with System.out and System.err caught, and writes input files.
 */
class Capture {
  String out;
  String err;

  /**
   * The main runs once, inside the constructor. The old streams come back in the finally block
   * even if it throws, and then out and err stay unset.
   */
  Capture(Runnable main) {
    PrintStream oldOut = System.out, oldErr = System.err;
    ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
    // Autoflush is on, so nothing printed is still held in a buffer when the bytes are read.
    System.setOut(new PrintStream(o, true));
    System.setErr(new PrintStream(e, true));
    try {
      main.run();
    } finally {
      System.setOut(oldOut);
      System.setErr(oldErr);
    }
    out = o.toString();
    err = e.toString();
  }

  static String write(File dir, String name, String text) throws IOException {
    File file = new File(dir, name);
    Files.write(file.toPath(), text.getBytes("UTF-8"));
    // The returned path is ready to pass as a command-line argument.
    return file.getPath();
  }
}
