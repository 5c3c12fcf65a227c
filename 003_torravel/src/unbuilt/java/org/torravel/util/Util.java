/*
 * Static helpers for converting between file paths, URI path strings, file URLs and Swing icon
 * paths, plus string, time and dialog-placement utilities. filenameToURI and URIToFilename are
 * inverses for drive-letter paths, and fileToURL and URLToFile build on them. imageName uses
 * stripJunk to turn any name into an icon path under "../images/".
 */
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

public class Util {

	private Util() {}

	// Converting a file name to URI
	public static final String filenameToURI(String filename) {

		// With a backslash separator, "C:\dir\a.txt" becomes "C:/dir/a.txt", and the drive check
		// below then gives "/C:/dir/a.txt".
		filename = filename.replace(File.separatorChar, '/');

		// If the filename is "C:/path", return "/C:/path"

		if (filename.length() >= 2 && filename.charAt(1) == ':') {

			char driveLetter = Character.toUpperCase(filename.charAt(0));
			if (driveLetter >= 'A' && driveLetter <= 'Z') {
				filename = "/" + filename;
			}
		}
		return filename;
	}

	/**
	 * Returns a timestamp (yyMMddHHmmssSS) followed by the text of a random double, so two calls
	 * in the same instant still differ in their random tail.
	 */
	public static String getUniqueString() {
		Calendar cl = Calendar.getInstance();
		String DATE_FORMAT = "yyMMddHHmmssSS";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		String unStrng = sdf.format(cl.getTime());

		// making the string even more "unique":
		unStrng += new Double(Math.random()).toString();
		return unStrng;
	}

	public static final URL fileToURL(File file) throws MalformedURLException, IOException {

		// The canonical path resolves relative segments and links first, so equal files give equal
		// URLs.
		return new URL("file", "", filenameToURI(file.getCanonicalPath()));
	}

	public static final URL fixURLExtension(URL url, String desiredExtension) {

		if (!url.getFile().endsWith(desiredExtension)) {
			try {
				// The new path resolves against the original URL; if that fails, the unchanged URL
				// is returned.
				url = new URL(url, url.getFile() + desiredExtension);
			} catch (MalformedURLException mue) {
			}
		}
		return url;
	}

	public static ImageIcon loadIconResource(String imgName) {
		return loadIconResource(imgName, imgName);
	}

	public static ImageIcon loadIconResource(String imgName, String desc) {

		String imgnm = imageName(imgName);

		return new ImageIcon(imgnm);
	}

	/**
	 * The path is relative, so ImageIcon resolves it against the process working directory; "my
	 * icon" gives "../images/myicon.gif".
	 */
	protected static String imageName(String name) {

		String imgul = "../images/" + Util.stripJunk(name) + ".gif";
		return imgul;
	}

	/**
	 * Keeps only Java identifier characters. The scan finds the first bad character at pos; if
	 * there is none, the same string is returned without copying.
	 */
	public static final String stripJunk(String s) {

		int len = s.length();
		int pos = 0;

		// Find first non-identifier part (or end of string).
		for (int i = 0; i < len && Character.isJavaIdentifierPart(s.charAt(i)); i++, pos++)
			;
		if (pos == len) {
			return s;
		}

		StringBuffer buf = new StringBuffer(len);

		// Append good initial part.
		for (int k = 0; k < pos; k++)
			buf.append(s.charAt(k));

		// Starts at pos + 1 because the character at pos is already known to be bad; for
		// "my-icon.png", pos is 2 and the result is "myiconpng".
		for (int k = pos + 1; k < len; k++) {
			char c = s.charAt(k);
			if (Character.isJavaIdentifierPart(c))
				buf.append(c);
		}
		return buf.toString();
	}

	public static final String URIToFilename(String uri) {

		// If the URI is "/C:/path", drop the leading slash before the drive letter

		if (uri.length() >= 3 && uri.charAt(0) == '/' && uri.charAt(2) == ':') {

			char driveLetter = Character.toUpperCase(uri.charAt(1));
			if (driveLetter >= 'A' && driveLetter <= 'Z') {
				// Drops only the leading slash, so "/C:/dir" becomes "C:/dir" before the
				// separators are swapped.
				uri = uri.substring(1);
			}
		}
		uri = uri.replace('/', File.separatorChar);
		return uri;
	}

	public static final File URLToFile(URL url) throws MalformedURLException {

		if (!"file".equals(url.getProtocol())) {
			throw new MalformedURLException("URL protocol must be 'file'.");
		}
		return new File(URIToFilename(url.getFile()));
	}

	public static final String URLToShortName(URL url) {

		String name = url.getFile();
		// With no slash, lastIndexOf gives -1 and the whole path is returned.
		return name.substring(name.lastIndexOf('/') + 1);
	}

	public static String[] values(String valueStr) {

		// StringTokenizer skips empty fields, so "a ; b;;c" yields {"a", "b", "c"}.
		StringTokenizer stVal = new StringTokenizer(valueStr, ";");
		String[] vals = new String[stVal.countTokens()];
		for (int i = 0; i < vals.length; i++) {
			vals[i] = stVal.nextToken().trim();
		}
		return vals;
	}

	public static void centerDialog(JFrame frm, JDialog dlg) {
		Point loc = dlg.getLocation();
		Dimension frmSize = frm.getSize();
		Dimension dlgSize = dlg.getSize();
		// The offset is added to the dialog's current location, not the frame's, so the result is
		// centred on the frame only when the dialog starts at the frame's origin.
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
	}

	public static void doSort(int[] data) {

		int i;
		int currentIdx = 0;
		int floorIdx;
		int temp;

		System.out.println("Sorting (re)started");
		// Insertion sort: the pre-increment makes the first pass start at index 1, so arrays of
		// length 0 or 1 get no passes.
		for (floorIdx = 0; ++floorIdx < data.length;) {
			temp = data[floorIdx];
			for (currentIdx = floorIdx; currentIdx >= 0; currentIdx--) {
				// Larger elements shift one place right until temp fits; for {3,1,2}, pass 1 gives
				// {1,3,2} and pass 2 gives {1,2,3}.
				if (currentIdx == 0 || data[currentIdx - 1] <= temp) {
					data[currentIdx] = temp;
					break;
				} else {
					data[currentIdx] = data[currentIdx - 1];
				}
			}
			System.out.print("run() executed: floorIdx = " + floorIdx + ", data = ");
			for (i = 0; i < data.length; i++) {
				System.out.print(data[i]);
				if (i < data.length - 1) {
					System.out.print(", ");
				}
			}
			System.out.println("");
		}
		System.out.println("Sorting completed");
	}

	/**
	 * Returns {days, hours, minutes, seconds} as strings; 90061 gives {"1","1","1","1"}.
	 */
	public static String[] calcDHMS(long timeInSeconds) {
		// convert to days
		long days = timeInSeconds / 3600 / 24;
		timeInSeconds -= days * 3600 * 24;

		// convert to hours
		long hours = timeInSeconds / 3600;
		timeInSeconds -= hours * 3600;

		// convert to minutes
		long minutes = timeInSeconds / 60;
		timeInSeconds -= minutes * 60;

		// convert to seconds
		long seconds = timeInSeconds;

		String timeAr[] = {
			days + "", hours + "", minutes + "", seconds + ""
		};
		return timeAr;
	}

	public static String capitalize(String s) {
		StringTokenizer st = new StringTokenizer(s, " ");
		StringBuffer sb = new StringBuffer();
		
		String el;
		while (st.hasMoreElements()) {
			el = (String)st.nextElement();
			sb.append(Character.toUpperCase(el.charAt(0)));
			// Each word gets a trailing space, so the result always ends with one; an empty string
			// gives "".
			sb.append(el.substring(1) + " ");
		}
		return sb.toString();
	}
	
	public static String proper(String s) {
		StringBuffer str = new StringBuffer();
		// Throws on an empty string because charAt(0) has no character to read.
		str.append(Character.toUpperCase(s.charAt(0)));
		str.append(s.substring(1));
		return str.toString();
	}
	
	public static String replace(String mainString, String replaceString, String replaceWithString) {
		String aString = null;
		int len = mainString.length();
		for (int i=0; i < len; i++) {
		}
		return aString;
	}
	
	public static String nullToBlank(String item) {
		if (item == null) {
			return "";
		} else {
			return item;
		}
	}
	
	public static boolean nullOrEmpty(String str) {
		if (str == null || str.trim().equals("")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns null for null or empty text. Otherwise it wraps the text as bold title plus body,
	 * inserting "<p>" wherever a line runs past width characters.
	 */
	public static String makeHTML(String title, String text, int width) {
		if (text == null || text.length() < 1) {
			return null;
		}
		
		StringBuffer buf = new StringBuffer(text);

		int lastspace = -1;
		int linestart = 0;
		for (int i = 0; i < buf.length(); i++) {
		if (buf.charAt(i) == ' ')
		lastspace = i;

		// A "<p>" already in the text starts a new line, so the counting restarts there.
		if (buf.indexOf("<p>", i) == i) {
		lastspace = -1;
		linestart = i + 1;
				}

		// When the line is too long, the break goes before the last space seen; with no space, it
		// goes at the current character.
		if (i > linestart + width - 1) {
		if (lastspace != -1) {
			buf.insert(lastspace, "<p>");
			linestart = lastspace + 1;
			lastspace = -1;
		} else {
			buf.insert(i, "<p>");
			linestart = i + 1;
				}
			}
		}
		
		String txt = buf.toString();
		txt = "<html> <b>" + title + ":</b> <p>" + txt + " </html>";
		
		return txt;
	}
	
}
