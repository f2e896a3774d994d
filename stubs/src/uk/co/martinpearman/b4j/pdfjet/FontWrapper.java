// Stand-in for the pdfjet wrapper library's Font (no registry serves it), over com.pdfjet.Font.
package uk.co.martinpearman.b4j.pdfjet;

import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.PDF;

import anywheresoftware.b4a.AbsObjectWrapper;

public class FontWrapper extends AbsObjectWrapper<Font> {
	public void Initialize(PDF pdf, CoreFont font) throws Exception {
		setObject(new Font(pdf, font));
	}

	public void SetSize(float size) {
		getObject().setSize(size);
	}
}
