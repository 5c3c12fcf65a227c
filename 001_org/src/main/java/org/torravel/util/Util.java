package org.torravel.util;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class Util{
    private static final Logger logger = Logger.getLogger(Util.class);
    
    private Util() {
    }
    
    /**
     *  Conversion file name to URI
     * 
     * @param fName local file name 
     * @return URI URI for the provided file
     */
    public static final String filenameToURI(String fName) {
        
        String aUri = fName.replace(File.separatorChar, '/');
        
        // A drive path such as C:/dir becomes /C:/dir, so it can serve as a URL path; the test
        // runs after separators are replaced.
        if(aUri.length() >= 2 && aUri.charAt(1) == ':') {
            char ch = Character.toUpperCase(aUri.charAt(0));
            
            if((ch >= 'A') && (ch <= 'Z'))
                aUri = "/" + aUri;
        }
        return aUri;
    }
    
    /**
     * 
     * @return string containing current date in format yyMMddHHmmssSS
     * followed by a random number
     */
    public static String getUniqueString() {
        Calendar cal;
        String dateStr;

        cal = Calendar.getInstance();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSS");
        dateStr = sdf.format(cal.getTime());

        // SS pads milliseconds to at least two digits, so the timestamp part is 14 or 15
        // characters, followed by the random double's text, e.g. 0.42.
        return  (dateStr + (new Double(Math.random())).toString());
      }
    
    /**
     * Convert local file into a URL within context of file protocol
     * (also known as local resource URL)
     * 
     * @param fName local file name
     * @return url URL with file protocol
     * 
     * @throws MalformedURLException in case if cannot convert to URL
     * @throws IOException if an I/O error occurs
     */

    public static final URL fileToURL(File fName) throws MalformedURLException, IOException {
      // The canonical path resolves relative segments; the empty host gives a file URL with no
      // authority.
      return new  URL("file", "", filenameToURI(fName.getCanonicalPath()));
    }
    
    /**
     * Appends the extension to the URL file if it does not end with it yet
     * 
     * @param in URL source URL
     * @param fExt extension to append
     * @return URL URL ending with the extension, or the source URL if it cannot be built
     */
    
    public static final URL fixURLExtension(URL in, String fExt) {
        String a = in.getFile();
        
        // getFile() includes any query, so for a URL with a query the extension is checked and
        // appended after it. If the new URL cannot be built the input is returned unchanged.
        if(!a.endsWith(fExt)) {
            try {
                in = new URL(in, in.getFile() + fExt);
            } catch (MalformedURLException e) {
            }
        }
        return in;
    }
    
    /**
     * Loads image icon from the path ..images/stripJunk(name).gif
     * 
     * @param name name of the image file
     * @return icon constructed ImageIcon
     */
    
    public static ImageIcon loadIconResource(String name) {
        return loadIconResource(name , name);
    }
    
    /**
     * Loads image icon from the path ..images/stripJunk(name).gif
     * The fallbackName is not used.
     * 
     * @param name
     * @param fallbackName
     * @return icon constructed ImageIcon
     */
    
    public static ImageIcon loadIconResource(String name, String fallbackName) {
        String imageName = imageName(name);
        
        // ImageIcon(String) reads a file path; a missing file gives an icon without an image
        // rather than an exception.
        return new ImageIcon(imageName);
    }
    
   /**  
     * @param name
     * @return String that is concatenation of "..images/" + stripJunk(name) + ".gif"
     */
    
    protected static String imageName(String name) {
        String shortName = Util.stripJunk(name);
        String result;
        
        result = "..images/" + shortName + ".gif";
        
        return result;
    }
    
    /**
     * Function of processing string containing non-letter separators
     * 
     * @param in string that contains separators
     * @return String parsed string
     */
    
    public static final String stripJunk(String in) {
        int length = in.length();
        int cur = 0;
        int good = 0;
        
        // Fast path: measures the leading run of identifier characters and returns the input
        // itself if the whole string qualifies, including an empty string.
        while(cur < length && Character.isJavaIdentifierPart(in.charAt(cur))) {
            cur++;
            good++;      
        }        
        if(good == length)
            return in;
        StringBuffer result = new StringBuffer(length);        
        int iter;
        
        for(iter = 0; iter < good; iter++) {
            result.append(in.charAt(iter));
        }        
        // Starts at good + 1 because the character at good is already known to fail the test. E.g.
        // "a-b.c" gives "abc".
        for(iter = good + 1; iter < length; iter++) {
            char c = in.charAt(iter);
            
            if(Character.isJavaIdentifierPart(c))
                result.append(c);
        }
        return result.toString();
    }
    
    /**
     * Conversion from URI to filename
     * 
     * @param in string that contains URI
     * @return String parsed filename
     */

    public static final String URIToFilename(String in) {
        String aUri = in;

        // The reverse of filenameToURI: /C:/dir becomes C:/dir before separators are replaced.
        if(aUri.length() >= 3 && aUri.charAt(0) == '/' && aUri.charAt(2) == ':') {            
            char ch = Character.toUpperCase(in.charAt(1));
            
            if((ch >= 'A') && (ch <= 'Z'))
                aUri = aUri.substring(1);
        }
        return aUri.replace('/', File.separatorChar);
    }

    /**
     * Conversion from URL to local file
     * 
     * @param uri URI URL to convert
     * @return File converted local file
     * 
     * @throws MalformedURLException in case if the URL protocol is not 'file'
     */
    
    public static final File URLToFile(URL uri) throws MalformedURLException {
          
        // Only file URLs map to a local File; any other protocol is rejected.
        if(!"file".equals(uri.getProtocol()))
            throw new MalformedURLException("URL protocol must be \'file\'.");
        
        return new File(URIToFilename(uri.getFile()));
    }
    
    /** 
     *  Function that takes URL pathname and returns shortname without resource
     *  path to it
     *  
     * @param uri url of the resource
     * @return String short name of the resource without any URL path
     */
    
    public static final String URLToShortName(URL uri) {
        String a = uri.getFile();
        
        // With no slash lastIndexOf gives -1 and the whole string is returned; a trailing slash
        // gives an empty name.
        return a.substring(a.lastIndexOf('/') + 1);
    }
    
    /**
     * Parses a semicolon-separated list of strings
     * @param list String list to parse
     * @return parsed list
     */

    public static String[] values(String list) {
        // StringTokenizer skips empty tokens, so "a; b;;c" gives {"a", "b", "c"}; entries are
        // trimmed.
        StringTokenizer tokens = new StringTokenizer(list, ";");
        String[] arr = new String[tokens.countTokens()];
        
        for(int i = 0; i < arr.length; ++i)
            arr[i] = tokens.nextToken().trim();
        
        return arr;
    }
    
    /**
     * Moves the dialog by half the difference between the frame and dialog sizes
     * 
     * @param o JFrame parent frame of the dialog
     * @param d JDialog dialog needs to be centered
     */

    public static void centerDialog(JFrame o,JDialog d){
        Point p=d.getLocation();
        Dimension dim_f=o.getSize();
        Dimension dim=d.getSize();
        // Offsets from the current location, so the dialog ends centred only if it started at the
        // frame's origin. E.g. frame 800x600, dialog 200x100 at (0,0) moves to (300,250); a larger
        // dialog moves by a negative amount.
        d.setLocation((int)(dim_f.width-dim.width)/2+p.x,(int)(dim_f.height-dim.height)/2+p.y);
    }

    /**
     * Sorts data using insertion sorting algorithm
     * 
     * @param data array of integers to sort
     */

    public static void doSort(int[] data) {
        logger.debug("Sorting (re)started");
        
        for(int i = 1;i<data.length;i++){
            int a = data[i];
            int j;
            
            for(j = i;j >= 0;j--) {
                // Reaching j == 0 puts the value first; the <= test stops before equal values, so
                // equal elements keep their order.
                if(j==0 || data[j-1]<=a){
                    data[j] = a;
                    break;
                }
                else {
                    data[j] = data[j-1];
                }
            }            
            
           // Each pass prints the partly sorted array to standard output.
           System.out.print("run() executed: floorIdx = " + i + ", data = ");
           
           for(int d = 0; d < data.length; d++) {
               System.out.print(data[d]);
               if(d < data.length - 1) System.out.print(", ");
           }
           
           logger.debug("");
        }
        
        logger.debug("Sorting completed");
    }

    /**
     * Extracts DHMS time format for the time, expressed in seconds
     * @param l long integer containing time
     * @return String[] array of string containing days, hours, minutes and seconds 
     */

    public static String[] calcDHMS(long l) {
        // Integer division, e.g. 90061 gives days 1, hours 1, minutes 1, seconds 1; negative input
        // gives negative parts, since division truncates toward zero.
        long days = (long) l / 3600 / 24;
        long delta = l - days * 3600 * 24;
        long hours = (long) delta / 3600;
        delta = delta - hours * 3600;
        long minutes = (long)delta / 60;
        delta = delta - minutes * 60;
        long seconds = delta;
        String[] arr = new String[4];
        arr[0] = days + "";
        arr[1] = hours + "";
        arr[2] = minutes + "";
        arr[3] = seconds + "";
        return arr;
    }

    /**
     * Makes capitalized string from the incoming string
     * @param in String string to capitalize
     * @return String capitalized string
     */

    public static String capitalize(String in) {
        // Splits on single spaces only: runs of spaces collapse and every word, including the
        // last, is followed by one space, e.g. "ab  cd" gives "Ab Cd ". Empty input gives "".
        StringTokenizer st = new StringTokenizer(in, " ");
        StringBuffer sb = new StringBuffer();
        
        while(st.hasMoreElements()) {
            String wd = (String)st.nextElement();
            
            sb.append(Character.toUpperCase(wd.charAt(0)));
            sb.append(wd.substring(1) + " ");
        }
        return sb.toString();
    }

    /**
     * Sets up a first letter of the string to uppercase
     * @param in String string to process
     * @return String string with first letter set to uppercase
     */

    public static String proper(String in) {
        StringBuffer sb = new StringBuffer();
       
        // An empty string throws StringIndexOutOfBoundsException here.
        sb.append(Character.toUpperCase(in.charAt(0)));
        sb.append(in.substring(1));
        
        return sb.toString();
    }
 
    /**
     * Not implemented, always returns null
     * @param str input string
     * @param x string to search for
     * @param y string to replace to
     * @return String always null
     */

    public static String replace(String str, String x, String y) {
        String result = null;

        for(int i = 0; i < str.length(); i++) {
            
        }
        return result;
    }
    
    /**
     * If baseString is null then function returns a blank string
     * @param baseString incoming string to check
     * @return incoming string or a blank string
     */
    
    public static String nullToBlank(String baseString){
        if(baseString==null) return "";
        return baseString;
    }
    
    /**
     * Function checks whether a value of a string is null or situated to the empty
     * @param in string to check
     * @return boolean true if a value of a string is null or situated to the empty 
     */
    
    public static boolean nullOrEmpty(String in){
        // Whitespace-only input also counts as empty.
        if(in==null || in.trim().equals("")) return true;
        return false;
    }
    
    /**
     * Formats raw string to the fromated string where text does not exceed "paraLen" chars
     * per line
     * 
     * @param caption String text that joins title and description of the task
     * @param descriptionText String text of the task's description
     * @param paraLen int numbers chars in a line
     * @return String fromatted string
     */
    
    public static String makeHTML(String caption,String descriptionText,int paraLen){
            
        
        // Null or empty description gives null, not a caption-only result.
        if(descriptionText==null || descriptionText.length()<1) return null;
        
        StringBuffer sb=new StringBuffer(descriptionText);
        
        int lastSpaceIndex=-1;
        int paraIndex=0;
        // Each inserted "<p>" lengthens the buffer by 3 and the scan continues over the grown
        // buffer.
        for(int i=0;i<sb.length();i++){
            if(sb.charAt(i)==' ') lastSpaceIndex=i;
            // Each "<p>" restarts the line count when the scan reaches its index.
            if(sb.indexOf("<p>", i)==i){
                lastSpaceIndex=-1;
                paraIndex=i+1;
            }
            // Past paraLen characters the break goes before the last space, or at i if there is
            // none. E.g. paraLen 10, "aaaa bbbb cccc" gives "aaaa bbbb<p> cccc".
            if(i>paraIndex+paraLen-1){
                // time to set break
                if(lastSpaceIndex!=-1) {
                    sb.insert(lastSpaceIndex,"<p>");
                    paraIndex=lastSpaceIndex+1;
                    lastSpaceIndex=-1;
                }
                else {
                    sb.insert(i,"<p>");
                    paraIndex=i+1;
                    
                }
            }
        }
        
        String temp = sb.toString();
        
        sb = new StringBuffer();
        sb.append("<html> <b>");
        sb.append(caption);
        sb.append(":</b> <p>");
        sb.append(temp);
        sb.append(" </html>");
        
        return (String) sb.toString();
    }

    /**
     * Gets corrresponding class's object value specified by its 
     * custom type
     * @param obj String value to build correspondent object
     * @param type String custom type of the object value
     * @return Object built correspondent object value
     */

    public static Object getObjectValue(String obj, String type) {
        Object result = null;
        
        if(type.equalsIgnoreCase("int") || type.equalsIgnoreCase("Integer")) {
            if(obj != null && !obj.equals("")) {
                // Integer text is cut at the first dot, so "3.7" gives 3 and "-2.9" gives -2; ".5"
                // leaves an empty string, which throws NumberFormatException.
                if(obj.toString().indexOf(".") == -1) {
                    result = new Integer(obj);
                }
                else {
                    result = new Integer(obj.toString().substring(0, obj.toString().indexOf(".")));
                }
            }
            else {
                // Null or empty input gives 0 for integers and 0.0 for floats; Boolean is true
                // only for "true" in any case.
                result = new Integer(0);
            }
        }
        if(type.equalsIgnoreCase("float") || type.equalsIgnoreCase("Decimal")) {
            if(obj != null && !obj.equals("")) {
                result = new Float(obj);
            }
            else {
                result = new Float(0.0);
            }
        }
        if(type.equalsIgnoreCase("Boolean")) {
            if(obj == null) {
                result = new Boolean("false");
            }
            else {
                result = new Boolean(obj);
            }
        }
        if(type.equalsIgnoreCase("String")) {
            result = obj;
        }

        // A type matching none of the names gives null; "String" returns obj as is, null included.
        return result;
    }
}
