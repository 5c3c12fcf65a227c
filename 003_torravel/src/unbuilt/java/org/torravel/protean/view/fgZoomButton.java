/*
 * Builds an 8-by-8 image figure whose picture comes from a minimize icon path resolved against the
 * shared base URL.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoImage;

import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;

import org.torravel.protean.PrGlobals;

public class fgZoomButton extends JGoImage {
	public fgZoomButton() {
		super(new Rectangle(0, 0, 8, 8));
		
		try {

			// load our image relative to the base URL
			loadImage(new URL(PrGlobals.baseUrl,
					"../../../../images/minimize.gif"), false);
		} catch (MalformedURLException ex) {
			// A malformed URL is only printed, so the figure still gets built, without an image.
			ex.printStackTrace();
		}

	}
	void toggle(){	
	}

}
