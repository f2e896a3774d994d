// Stand-in for the B4J runtime's Pane wrapper (no registry serves it). LoadLayout loads Files/<name>.fxml
// into the pane, binds each node with an fx:id to the field _<id lower-cased> of the module (static) or
// of ba's class instance, and sends clicks to the subs <id>_mouseclicked and, for buttons, <id>_click.
// It loads the FontAwesome icon font once, as the runtime does, so that layouts can give it to labels.
package anywheresoftware.b4j.objects;

import java.lang.reflect.Field;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;

public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {
	static {
		Font.loadFont(PaneWrapper.class.getResourceAsStream("/de/jensd/fx/glyphs/fontawesome/fontawesome-webfont.ttf"), 0);
	}

	public void LoadLayout(BA ba, String layoutFile) throws Exception {
		Pane root = FXMLLoader.load(PaneWrapper.class.getResource("/Files/" + layoutFile + ".fxml"));
		getObject().getChildren().add(root);
		bind(ba, root);
	}

	private static void bind(BA ba, Node node) throws Exception {
		if (node.getId() != null) {
			String name = node.getId().toLowerCase();
			Field f = null;
			try {
				f = ba.moduleClass().getField("_" + name);
			} catch (NoSuchFieldException e) {
			}
			if (f != null)
				f.set(ba.eventsTarget, view(ba, f.getType(), name, node));
			if (ba.subExists(name + "_mouseclicked"))
				node.setOnMouseClicked(e -> ba.raiseEvent(node, name + "_mouseclicked", ConvertToWrapper(new MouseEventWrapper(), e)));
			if (node instanceof ButtonBase && ba.subExists(name + "_click"))
				((ButtonBase) node).setOnAction(e -> ba.raiseEvent(node, name + "_click"));
		}
		if (node instanceof Pane)
			for (Node child : ((Pane) node).getChildren())
				bind(ba, child);
	}

	/** A wrapper around the node, or a project's custom view created on the node as its base. */
	private static Object view(BA ba, Class<?> type, String name, Node node) throws Exception {
		Object v = type.getDeclaredConstructor().newInstance();
		if (v instanceof AbsObjectWrapper)
			((AbsObjectWrapper<?>) v).setObject(node);
		else {
			Map props = new Map();
			props.Initialize();
			type.getMethod("_initialize", BA.class, Object.class, String.class).invoke(v, ba, ba.eventsTarget != null ? ba.eventsTarget : ba.moduleClass(), name);
			type.getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(v, node, new LabelWrapper(), props);
		}
		return v;
	}

	public static class ConcretePaneWrapper extends PaneWrapper<Pane> {
		public void Initialize(BA ba, String eventName) {
			setObject(new AnchorPane());
		}
	}
}
