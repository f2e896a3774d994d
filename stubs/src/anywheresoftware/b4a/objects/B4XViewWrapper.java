// Stand-in for the B4X runtime's cross-platform view B4XView and XUI (no registry serves them), over JavaFX nodes.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	/** ARGB, as B4X colors are. */
	public void setColor(int color) {
		Color c = Color.rgb((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff, ((color >>> 24) & 0xff) / 255.0);
		((Region) getObject()).setBackground(new Background(new BackgroundFill(c, null, null)));
	}

	private NodeWrapper<?> node() {
		return ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), getObject());
	}

	public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
		// The duration is not used: the view takes its new layout at once, where B4X animates it
		// over duration milliseconds.
		node().SetLayoutAnimated(duration, left, top, width, height);
	}

	public double getWidth() {
		Region r = (Region) getObject();
		return r.getPrefWidth() >= 0 ? r.getPrefWidth() : r.getWidth();
	}

	public double getHeight() {
		return node().getHeight();
	}

	public void setText(String text) {
		((Labeled) getObject()).setText(text);
	}

	public void SetBitmap(Object bitmap) {
		((ImageView) getObject()).setImage((Image) bitmap);
	}

	/** The height of a scroll view's inner panel. */
	public double getScrollViewContentHeight() {
		return ((Region) ((ScrollPane) getObject()).getContent()).getPrefHeight();
	}

	public void setScrollViewContentHeight(double height) {
		((Region) ((ScrollPane) getObject()).getContent()).setPrefHeight(height);
	}

	public static class XUI {
		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			// eventName is ignored, so this panel raises no events, unlike XUI.CreatePanel.
			return ConvertToWrapper(new B4XViewWrapper(), new AnchorPane());
		}

		public boolean getIsB4J() {
			return true;
		}
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
	}
}
