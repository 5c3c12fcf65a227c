/*
 * Static helpers used across the application. They find a component's top window and center
 * dialogs, and convert between file paths, file URIs and URLs. They also clean and format strings
 * (identifier stripping, title casing, substring replacement, escaping, wrapping into HTML) and
 * read values from classpath properties resources. Small numeric and date routines cover an
 * insertion sort, a seconds-to-days/hours/minutes/seconds split and age calculation. Most methods
 * stand alone except where one calls another, as filenameToURI feeds fileToURL, URIToFilename
 * feeds URLToFile, getUniqueString feeds getNewId, and stripJunk feeds imageName and nullOrEmpty.
 */
package org.torravel.protean;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class Util {
	static final Logger logger = Logger.getLogger(Util.class);

    public static Properties properties = new Properties();
    public FileInputStream fStream = (FileInputStream) getClass().getResourceAsStream("/org/Proteus.properties");

    /**
     * Climbs getParent until a Window is found; returns null when the component is null or not
     * inside any window.
     */
    public static Window getTopWindow(Component comp) {
        Component c = comp;
        while ((c != null) && (!(c instanceof Window))) {
            c = c.getParent();
        }
        return (Window) c;
    }

    private Util() throws IOException {

    }

    /**
     * Converts separators to '/' and prefixes a drive-letter path with '/', so on Windows
     * "C:\data\x.txt" becomes "/C:/data/x.txt". URIToFilename reverses this.
     */
    public static final String filenameToURI(String filename) {
        String stringURI = filename.replace(File.separatorChar, '/');
        // prefix Windows drive letters with a slash
        if (stringURI.length() >= 2 && stringURI.charAt(1) == ':') {
            char driveLetter = Character.toUpperCase(stringURI.charAt(0));
            if (driveLetter >= 'A' && driveLetter <= 'Z') {
                stringURI = '/' + stringURI;
            }
        }
        return stringURI;
    }

    public static String booleanAsIntString(boolean value) {
        String val;
        if (value) {
            val = "1";
        } else {
            val = "0";
        }
        return val;
    }

    /**
     * The time is formatted as yyMMddHHmmssSS and followed by the text of a Math.random double, so
     * two calls in the same millisecond differ only in the random part.
     */
    public static String getUniqueString() {
        Calendar gc = Calendar.getInstance();        
        SimpleDateFormat dateformat = new SimpleDateFormat("yyMMddHHmmssSS");
		String timeString = dateformat.format(gc.getTime());
        return (timeString + new Double(Math.random()).toString());
    }

    public static final URL fileToURL(File f) throws MalformedURLException,
            IOException {
        // The canonical path is taken first, so relative names and ".." segments are resolved
        // before the URL is built with an empty host.
        return new URL("file", "", filenameToURI(f.getCanonicalPath()));
    }

    /**
     * Appends the extension only if the path lacks it: path "/a/report" with ".xml" becomes
     * "/a/report.xml". If the new URL cannot be formed, the original URL is returned unchanged.
     */
    public static final URL fixURLExtension(URL url, String extension) {
        if (!url.getFile().endsWith(extension)) {
            try {
                url = new java.net.URL(url, url.getFile() + extension);
            } catch (java.net.MalformedURLException ex) {
            }
        }
        return url;

    }
    
    public static ImageIcon loadIconResource(String resource) {
    	return loadIconResource(resource, resource);
    }

    public static ImageIcon loadIconResource(String resource, String helpKey) {
        String imgFname = imageName(resource);
        return new ImageIcon(imgFname);
    }

    /**
     * Builds the relative path "..images/<name>.gif", which ImageIcon opens as a file name against
     * the working directory. Characters not allowed in Java identifiers are removed from the name.
     */
    protected static String imageName(String imgName) {
        String cleanName = "..images/" + stripJunk(imgName) + ".gif";
        return cleanName;
    }

    /**
     * Returns the string with every character that cannot appear in a Java identifier removed. The
     * first loop finds the leading run of identifier characters; if it covers the whole string,
     * the string is returned as is. Otherwise that run is copied, the character that ended it is
     * skipped, and the rest is filtered. Example: "my-icon.png" gives "myiconpng".
     */
    public static final String stripJunk(String orig) {
        int len = orig.length();
        int javaLen = 0;

        for (int i = 0; i < len; i++) {
            if (!Character.isJavaIdentifierPart(orig.charAt(i))) {
                break;
            }
            javaLen++;
        }

        if (javaLen == len) {
            return orig;
        }

        StringBuffer buffy = new StringBuffer(len);

        for (int i = 0; i < javaLen; i++) {
            buffy.append(orig.charAt(i));
        }

        for (int i = javaLen + 1; i < len; i++) {
            char ch = orig.charAt(i);
            if (Character.isJavaIdentifierPart(ch)) {
                buffy.append(ch);
            }
        }

        return buffy.toString();
    }

    /**
     * Reverse of filenameToURI: "/C:/data/x.txt" loses its leading slash, then '/' is turned into
     * the platform separator.
     */
    public static final String URIToFilename(String stringURI) {
        if (stringURI.length() >= 3 && stringURI.charAt(0) == '/'
                && stringURI.charAt(2) == ':') {
            char driveLetter = Character.toUpperCase(stringURI.charAt(1));
            if (driveLetter >= 'A' && driveLetter <= 'Z') {
                stringURI = stringURI.substring(1);
            }
        }
        return stringURI.replace('/', File.separatorChar);
    }

    /**
     * Any URL whose protocol is not file is rejected with MalformedURLException.
     */
    public static final File URLToFile(URL url) throws MalformedURLException {
        if (!"file".equals(url.getProtocol())) {
            throw new MalformedURLException("URL protocol must be 'file'.");
        }
        return new File(URIToFilename(url.getFile()));
    }

    /**
     * Returns the text after the last '/'. A path without '/' is returned whole, since lastIndexOf
     * gives -1.
     */
    public static final String URLToShortName(URL url) {
        String urlFile = url.getFile();
        return urlFile.substring(urlFile.lastIndexOf('/') + 1);
    }

    /**
     * Splits on ';' and trims each piece. StringTokenizer skips empty pieces, so "a;;b" gives two
     * elements, while "a; ;b" gives three with an empty middle one.
     */
    public static String[] strToArr(String s1) {
        StringTokenizer sTk1 = new StringTokenizer(s1, ";");
        String[] sArr1 = new String[sTk1.countTokens()];

        for (int k1 = 0; k1 < sArr1.length; k1++) {
            sArr1[k1] = sTk1.nextToken().trim();
        }

        return sArr1;
    }

    //method to center dialog on frame
    public static void centerDialog(JFrame frame,
            JDialog dialog) {
        Point jloc = frame.getLocation();
        int x = 0;
        int y = 0;

        // When the dialog is larger than the frame, the offset is negative and the dialog starts
        // above or left of the frame's corner.
        Dimension dim = frame.getSize();
        Dimension dialogDim = dialog.getSize();

        // The offsets are added to the frame's location: an 800x600 frame at (0,0) and a 200x100
        // dialog give (300,250).
        x = (dim.width - dialogDim.width) / 2 + jloc.x;
        y = (dim.height - dialogDim.height) / 2 + jloc.y;

        dialog.setLocation(x, y);
        return;
    }

    /**
     * In-place ascending insertion sort: each pass takes data_b[floorIdx] and shifts larger
     * elements of the sorted prefix one place right until its slot is found. Example [3,1,2]: pass
     * 1 gives [1,3,2], pass 2 gives [1,2,3].
     */
    public static void doSort(int[] data_b) {
        for (int floorIdx = 1; floorIdx < data_b.length; floorIdx++) {
            int element_i = data_b[floorIdx];
            // Each pass is responsible for moving one additional elements into the correct relationship
            // relative to the sub-array sorted on the previous pass.
            for (int q = floorIdx; q >= 0; --q) {
            	if (q == 0 || data_b[q - 1] <= element_i) {
                    data_b[q] = element_i;
                    break;
                } else {
                    // This element (below the element_i) which is being used as a temporary
                    // element still has to be moved too.
                    data_b[q] = data_b[q - 1];
                }
            }
            // The array is printed to standard output after every pass, with no line break between
            // passes.
            System.out.print("run() executed: floorIdx = " + floorIdx + ", data = ");
            for (int gvs = 0; gvs < data_b.length; gvs++) {
                System.out.print(data_b[gvs]);
                if (gvs < data_b.length - 1) {
                    System.out.print(", ");
                }
            }
        }

    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds, returned as decimal
     * strings. Example: 90061 is 1 day (86400) with 3661 left, which is 1 hour, 1 minute and 1
     * second, giving {"1","1","1","1"}.
     */
    public static String[] calcDHMS(long tempSecs) {
        long temp;
        long days, hours, mins, secs;

        days = tempSecs / 3600 / 24;
        temp = tempSecs - (long) (days * 3600 * 24);
        hours = (long) (temp / 3600);
        temp = temp - hours * 3600;
        mins = (long) (temp / 60);
        temp = temp - mins * 60;
        secs = temp;

        return new String[]{days + "", hours + "", mins + "", secs + ""};
    }

    /**
     * Upper-cases the first letter of each space-separated word. Runs of spaces collapse to one
     * and a space follows every word, so "hello  world" gives "Hello World ".
     */
    public static String capitalize(String str) {
        StringTokenizer st = new StringTokenizer(str, " ");
        StringBuffer retval = new StringBuffer();

        while (st.hasMoreElements()) {
            String token = (String) st.nextElement();
            retval.append(Character.toUpperCase(token.charAt(0)));
            retval.append(token.substring(1) + " ");
        }

        return retval.toString();
    }

    /**
     * Turns underscores into spaces, inserts a space before an upper-case letter that follows a
     * non-upper-case one, and capitalizes each word start. Example: "firstName_id" gives "First
     * Name Id".
     */
    public static String toTitleCase(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }

        StringBuffer sb = new StringBuffer();
        char prevChar = ' ';

        for (int idx = 0; idx < str.length(); idx++) {
            char ch = str.charAt(idx);

            if (ch == '_') {
                sb.append(' ');
            } else if (prevChar == ' ' || prevChar == '_') {
                sb.append(Character.toUpperCase(ch));
            } else if (Character.isUpperCase(ch) &&
                    !Character.isUpperCase(prevChar)) {
                sb.append(' ');
                sb.append(Character.toUpperCase(ch));
            } else {
                sb.append(ch);
            }

            prevChar = ch;
        }

        return sb.toString();
    }

    /**
     * Upper-cases only the first character; an empty string makes charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    public static String proper(String input) {
        StringBuffer buffy = new StringBuffer();
        buffy.append(Character.toUpperCase(input.charAt(0)));
        buffy.append(input.substring(1));

        return buffy.toString();
    }

    /**
     * <p>Replaces all occurrences of a String within another String.</p>
     *
     * <p> A <code>null</code> text passed to this method is a no-op.</p>
     *
     * <pre>
     * replace(null, *, *)        = null
     * replace("", *, *)          = ""
     * replace("aba", "a", "")    = "b"
     * replace("aba", "a", "z")   = "zbz"
     * </pre>
     *
     * @param text text to search and replace in, may be null
     * @param repl the String to search for
     * @param with the String to replace with
     * @return the text with any replacements processed,
     *  <code>null</code> if null String input
     */
    public static String replace(String text, String repl, String with) {
        if (text == null) {
            return null;
        }

        int j = text.indexOf(repl);

        if (j == -1) {
            return text;
        }

        int n = repl.length();
        char[] text_c = text.toCharArray();
        StringBuffer returned = new StringBuffer();

        int offset = 0;
        // Each pass copies the text before a match and then the replacement. The search resumes
        // after the end of the match, so matches do not overlap: replace("aaa", "aa", "b") gives
        // "ba".
        while (j != -1) {
            returned.append(text_c, offset, j - offset);
            returned.append(with);
            offset = j + n;
            j = text.indexOf(repl, offset);
        }

        returned.append(text_c, offset, text_c.length - offset);

        return returned.toString();
    }

    /**
     * Backslash-escapes single quotes and parentheses, so "it's (x)" gives "it\'s \(x\)". Strings
     * that nullOrEmpty reports as empty, including "null", are returned untouched.
     */
    public static String sqlSafeString(String instring) {
        // converts ' to \'
        if (!nullOrEmpty(instring)) {
            // In the regex replacement text, "\\\\'" stands for a literal backslash followed by a
            // quote.
            instring = instring.replaceAll("'", "\\\\'");
            // converts ) to \)
            instring = instring.replaceAll("\\)", "\\\\)");
            // converts ( to \(
            instring = instring.replaceAll("\\(", "\\\\(");
        }
        return instring;
    }

    public static String nullToBlank(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * True for null, for blank strings, and for any string whose identifier characters alone spell
     * "null", such as " null " or "(null)".
     */
    public static boolean nullOrEmpty(String str) {
        if (str == null || str.trim().equals("") ||
                (Util.stripJunk(str).equals("null"))) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Wraps text for a Swing HTML label. Scanning left to right, once the current line passes
     * linelength characters, a "<p>" is inserted at the last space seen, or at the current
     * position if there was none. An existing "<p>" restarts the line count. The result is
     * prefixed with the label in bold; null or empty text gives null.
     */
    public static String makeHTML(String label1, String instring,
            int linelength) {
        if (instring != null && instring.length() >= 1) {
            StringBuffer buffbuff = new StringBuffer(instring);
            int position = -1, start = 0;
            for (int i = 0; i < buffbuff.length(); i++) {
                if (buffbuff.charAt(i) == ' ')
                {
                    position = i;
                }
                if (buffbuff.indexOf("<p>", i) == i) {
                    position = -1;
                    start = i + 1;
                }
                if ((i > start + linelength - 1))
                {
                    if (position != -1) {
                        buffbuff.insert(position, "<p>");
                        start = position + 1;
                        position = -1;
                    } else {
                        buffbuff.insert(i, "<p>");
                        start = i + 1;
                    }
                }

            }
            String instring2 = buffbuff.toString();
            instring2 = "<html> <b>" + label1 + ":</b> <p>" + instring2 +
                    " </html>";
            return instring2;
        } else {
            return null;
        }
    }

    /**
     * Uses only the part after the last '.', so "a.b.Topic" yields "Topic" followed by
     * getUniqueString.
     */
    public static String getNewId(String topicName) {
        String className = topicName.substring(topicName.lastIndexOf(".") + 1);
        String ID = className + getUniqueString();
        return ID;
    }

    /**
     * Reads ProteanMajorVersion and buildNum from Proteus.properties on the classpath and joins
     * them with '.'. A failure while loading is logged at debug level and the empty string is
     * returned. A missing key appears as the text "null" in the result.
     */
    public static String getFileRevision() {
      Properties versionProps = new Properties();
      String majorVersion = "";
      try {
        InputStream in = getClassLoader().getResourceAsStream("Proteus.properties");
        try {
          versionProps.load(in);
        } finally {
          if (in != null) {
            in.close();
          }
        }
        majorVersion=versionProps.getProperty("ProteanMajorVersion");
        String buildVersion = versionProps.getProperty("buildNum");
        majorVersion=majorVersion+"."+buildVersion;
      } catch (IOException e) {
          logger.debug("IOException occured while getting the revision from Proteus.Properties file");
          logger.debug("IOException is:"+e.getMessage());
        } catch (Exception ex) {
            logger.debug("Exception occured while getting the revision from Proteus.Properties file");
            logger.debug("Exception is:"+ex.getMessage());
        }

        return majorVersion;
      }

      private static ClassLoader getClassLoader() {
        return Util.class.getClassLoader();
    }
    /**
     * This method converts the passed String to a filename to use with File Chooser or File Save dialogs
     * @param fileName - the fileName to be legalized
     * @return legalFileName - the legalized filename.
     */


    public static String legalFileName(String fileName)
    {
    	// Replaces each of / ? \ " * < > | with an underscore, so "a/b?c" becomes "a_b_c".
    	String legalFileName= fileName;
    	//make sure only legal string are used in the File Name
    	legalFileName = legalFileName.replaceAll("/", "_");
    	legalFileName=legalFileName.replaceAll("\\?", "_");
    	legalFileName=legalFileName.replaceAll("\\\\", "_");
    	legalFileName=legalFileName.replaceAll("\"", "_");
    	legalFileName=legalFileName.replaceAll("\\*", "_");
    	legalFileName=legalFileName.replaceAll("\\<", "_");
    	legalFileName=legalFileName.replaceAll("\\>", "_");
    	legalFileName=legalFileName.replaceAll("\\|", "_");
        return legalFileName;
    }

    /**
     * Echoes the input to standard output, then puts a backslash before every parenthesis;
     * String.replace here matches literally, not as a regex.
     */
    public static String legalJavaString(String inStr)
    {
      String converted1 = inStr;
      System.out.println("String:"+inStr);
      converted1 = converted1.replace(")", "\\)");
      converted1 = converted1.replace("(", "\\(");
      return converted1;
    }
    /**
     * Reads the whole file in 1024-char chunks through FileReader, which uses the platform default
     * charset.
     */
    public static String fileToString(String fileName ) throws IOException
	{
		StringBuffer buffy = new StringBuffer(1000);
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		
		char[] c = new char[1024];
		int charsRead=0;
		
		while ((charsRead = reader.read(c)) != -1)
		{
			buffy.append(c,0,charsRead);			
		}
		reader.close();		
		return buffy.toString();
	}
	
	/**
	 * Counts words as changes from whitespace (or the start) to non-whitespace, so "  two words "
	 * gives 2.
	 */
	public static long wordCount(String inText)
	{
		long count = 0;
		int idx = 0;
		boolean lastCharIsSpace = true;
		
		while(idx< inText.length())
		{
			char ch = inText.charAt(idx++);
			boolean isSpace= Character.isWhitespace(ch);
			
			if (lastCharIsSpace && !isSpace)
			{
				count++;
			}
			lastCharIsSpace = isSpace;
		}
		return count;
	}

    /**
     * Loads the named classpath properties resource and returns the key's value. It returns null
     * when the key is absent or an IOException occurs, which is logged at debug level.
     */
    public static String getPropertyValue(String key, String fileName) {
        Properties props;
        String value = null;
        try {
            props = new Properties();
            InputStream in = Util.class.getClassLoader().getResourceAsStream(fileName);
            try {
                props.load(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            value = props.getProperty(key);
        } catch (IOException e) {
            logger.debug("IOException occured while getting the property:" + key + "from: " + fileName);
            logger.debug("IOException is:"+e.getMessage());
        }
      return value;
      }

    /**
     * Same lookup, fixed to Proteus.properties, with failures reported on standard error instead
     * of the logger.
     */
    public static String getPropertyValue(String key) {
            Properties props;
            String value = null;
            try {
              props = new Properties();
              // Any exception gives null.
              InputStream in = Util.class.getClassLoader().getResourceAsStream("Proteus.properties");
              try {
                props.load(in);
              } finally {
                if (in != null) {
                  in.close();
                }
              }
              value = props.getProperty(key);
            } catch (Exception e) {
                  System.err.println("Exception occured while getting the " + key +
                      "from Proteus.Properties file");
                  System.err.println("Exception is:"+e.getMessage());
                  }

            return value;
            }

	/**
	 * Expects month/day/year separated by '/', in the order age takes them. A string without '/'
	 * gives 0. Non-numeric parts throw from parseInt, and fewer than three parts throw on the
	 * array index.
	 */
	static int ageInYears(String dobString){
		if(!dobString.contains("/"))
			return 0;
		String[] dobAray = dobString.split("/");
		return Util.age (Integer.parseInt(dobAray[0]),
				Integer.parseInt(dobAray[1]),
				Integer.parseInt(dobAray[2]));
	}


	static int age (int m, int d, int y) {
		  // GregorianCalendar months are zero-based, hence m - 1.
		  Calendar dob = new GregorianCalendar (y, m - 1, d);
		  Calendar today = new GregorianCalendar ();

		  int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
		  // Subtracts one while this year's birthday is still ahead: the birth month is later than
		  // the current month, or it is the same month with a later day.
		  if (dob.get(Calendar.MONTH) > today.get(Calendar.MONTH) ||
		          (dob.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
		          dob.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH))) {
		      age--;
		  }

		  return age;
		}

	/**
	 * True when parse succeeds under the default locale's short date style with leniency off.
	 * ParseException and IllegalArgumentException give false.
	 */
	public static boolean isValidDateStr(String expression) {
		try {
			// strict parse in the locale's short date format
			DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
			df.setLenient(false);
			df.parse(expression);
			return true;
		} catch (ParseException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}


}
