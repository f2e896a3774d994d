// Stand-in for the B4J runtime's Label wrapper (no registry serves it), over javafx.scene.control.Label.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Label;

public class LabelWrapper extends NodeWrapper<Label> {
	public void Initialize(BA ba, String eventName) {
		setObject(new Label());
	}

	public void setText(String text) {
		getObject().setText(text);
	}
}
