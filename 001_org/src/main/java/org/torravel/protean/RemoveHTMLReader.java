package org.torravel.protean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

import org.apache.log4j.Logger;

/** This class wraps a reader to remove characters (e.g., html block) 
 * between a pair of given characters, e.g., '<' and '>'.
 */
public class RemoveHTMLReader extends FilterReader
{
    /**
     * A logger for this class
     */
    private static final Logger logger = 
        Logger.getLogger( RemoveHTMLReader.class );

	/**
	 * To determine if we must cut or propagate a char.
	 * Tells if we are inside a tag. If so, the characters are cut.
	 */
	boolean intag = false;

	/**
	 * creates a new RemoveHTMLReader.
	 */
	public RemoveHTMLReader(Reader r)
	{
		super(r);
	} // constructor


	/**
	 * Reads characters into an array. It fills the array with
	 * the characters found in the Reader. It cuts the characters
	 * located inside html blocks delimited by '<' and '>'.
	 */
	public int read(char[] cbuf, int off, int len)
		throws IOException
	{
		// intag is kept across calls, so a tag split over two reads of the wrapped reader is still
		// cut.
		int charsRead = 0;
		do
		{
			charsRead = in.read(cbuf, off, len);
			// at this point we have read charsRead characters.

			// if there are no more chars, we return -1 (this is
			// specified in Reader documentation)
			if (charsRead == -1)
				return -1;


			// Now read in the chars and remove what is in the tag.
			// We cannot return 0 characters to read: if all the chars read
			// in the buffer from in.read are inside the tag,
			// we must go back and get more...
			int originalOff = off;
			// Kept characters are moved left in place. off never passes i, so a write never
			// overwrites a character not yet examined.
			for (int i = originalOff; i < originalOff + charsRead; i++)
			{
				if (!intag)
				{
					// are we going in a tag?
					if (cbuf[i] == '<')
						intag = true;
					else
						cbuf[off++] = cbuf[i];
				}
				else
					// if intag, are we going out of the tag?
					if (cbuf[i] == '>')
						intag = false;
			}
			// This is the number of characters kept. For example, "a<b>c" read as 5 characters
			// leaves "ac" at the start and gives 2. If nothing was kept, off is back at its start,
			// so the retry fills the same slots.
			charsRead = off - originalOff;
		}
		while (charsRead == 0);

		return charsRead;
	} // read


	/**
	 * Read a single character.  This method will block until a
	 * character is available, an I/O error occurs, or the end of the
	 * stream is reached. This method returns -1 if the end of the stream is reached. 
     */
    public int read()
        throws IOException
	{
		// Delegates to the array read so both methods share the same intag state.
		char [] c = new char[1];
		int res = read(c,0,1);
		if (res == -1)
			return -1;
		else
			return c[0];
	} // read


	// some quick test
	public static class Test
	{
		public static void main(String[] argv)
		{
			try
			{
				if (argv.length != 1)
					throw new IllegalArgumentException("Wrong number of arguments");
				BufferedReader in =
					new BufferedReader(
						new RemoveHTMLReader(
							new FileReader(argv[0])));
				String l;
				while ((l = in.readLine()) != null)
					System.out.println(l);
				in.close();
			}
			catch (Exception e)
			{
                logger.error(e);
                logger.error( "Usage: java RemoveHTMLReader$Test <filename>");
			}
		} // main
	} // class Test



}
