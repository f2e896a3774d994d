// Stand-in for the pdfjet wrapper library's PDF (no registry serves it), over com.pdfjet.PDF; Close writes
// the document and raises <event>_closecomplete(success).
package uk.co.martinpearman.b4j.pdfjet;

import java.io.OutputStream;

import com.pdfjet.PDF;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class PDFWrapper extends AbsObjectWrapper<PDF> {
	private String event;

	public void Initialize(String eventName, OutputStream out) throws Exception {
		event = eventName.toLowerCase();
		setObject(new PDF(out));
	}

	public void SetAuthor(String author) {
		getObject().setAuthor(author);
	}

	public void SetSubject(String subject) {
		getObject().setSubject(subject);
	}

	public void SetTitle(String title) {
		getObject().setTitle(title);
	}

	public void Close(BA ba) {
		boolean success = true;
		try {
			getObject().close();
		} catch (Exception e) {
			BA.printException(e, true);
			success = false;
		}
		ba.raiseEvent(this, event + "_closecomplete", success);
	}
}
