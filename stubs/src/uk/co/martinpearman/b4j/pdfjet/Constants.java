// Stand-in for the pdfjet wrapper library's constants (no registry serves it), from com.pdfjet (com.hynnet:pdfjet).
package uk.co.martinpearman.b4j.pdfjet;

import com.pdfjet.CoreFont;
import com.pdfjet.Executive;

public class Constants {
	public final PageSizes PageSize = new PageSizes();
	public final CoreFonts CoreFont = new CoreFonts();

	public static class PageSizes {
		public final float[] Executive_PORTRAIT = Executive.PORTRAIT;
	}

	public static class CoreFonts {
		public final CoreFont TIMES_ROMAN = com.pdfjet.CoreFont.TIMES_ROMAN;
	}
}
