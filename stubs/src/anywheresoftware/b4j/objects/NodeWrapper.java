// Stand-in for the B4J runtime's Node wrapper (no registry serves it), over a JavaFX node.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
	public void setVisible(boolean visible) {
		getObject().setVisible(visible);
	}

	public void setAlpha(float alpha) {
		getObject().setOpacity(alpha);
	}

	public double getHeight() {
		Region r = (Region) getObject();
		return r.getPrefHeight() >= 0 ? r.getPrefHeight() : r.getHeight();
	}

	public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
		Region r = (Region) getObject();
		// The duration is ignored: the node moves and resizes at once instead of animating as it
		// does in B4J.
		r.relocate(left, top);
		r.setPrefSize(width, height);
		r.resize(width, height);
	}

	public void RemoveNodeFromParent() {
		if (getObject().getParent() instanceof Pane)
			((Pane) getObject().getParent()).getChildren().remove(getObject());
	}

	public ImageViewWrapper.ImageWrapper Snapshot() {
		return ConvertToWrapper(new ImageViewWrapper.ImageWrapper(), getObject().snapshot(null, null));
	}

	public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
	}

	public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
	}
}
