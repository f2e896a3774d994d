// Stand-in for the pdfjet wrapper library's Page (no registry serves it), over com.pdfjet.Page.
package uk.co.martinpearman.b4j.pdfjet;

import java.io.IOException;

import com.pdfjet.Font;
import com.pdfjet.PDF;
import com.pdfjet.Page;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Forwards each call unchanged to the pdfjet Page that Initialize creates.
 */
public class PageWrapper extends AbsObjectWrapper<Page> {
	public void Initialize(PDF pdf, float[] pageSize) throws Exception {
		setObject(new Page(pdf, pageSize));
	}

	public void SetBrushColor(int color) throws IOException {
		getObject().setBrushColor(color);
	}

	public void DrawString(Font font, String text, float x, float y) throws IOException {
		getObject().drawString(font, text, x, y);
	}

	public void FillRect(float x, float y, float width, float height) throws IOException {
		getObject().fillRect(x, y, width, height);
	}
}
