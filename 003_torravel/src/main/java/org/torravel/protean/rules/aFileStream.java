package org.torravel.protean.rules;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The output stream of a rule file; the file's folder is made when it is missing.
 */
public class aFileStream extends FileOutputStream {

  public aFileStream(String fileName) throws FileNotFoundException {
    super(makeFolder(fileName));
  }

  private static File makeFolder(String fileName) {
    File file = new File(fileName);
    if (file.getParentFile() != null)
      file.getParentFile().mkdirs();
    return file;
  }
}
