// Stand-in for the B4J runtime's Form (no registry serves it): a JavaFX stage whose scene root is an AnchorPane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Form {
	private Stage stage;
	private PaneWrapper.ConcretePaneWrapper rootPane;

	/** The program's main form: closing it ends the program. */
	public void initWithStage(BA ba, Stage stage, double width, double height) {
		setStage(stage, width, height);
		stage.setOnHidden(e -> Common.ExitApplication());
	}

	public void Initialize(BA ba, String eventName, double width, double height) {
		setStage(new Stage(), width, height);
	}

	private void setStage(Stage stage, double width, double height) {
		this.stage = stage;
		AnchorPane root = new AnchorPane();
		stage.setScene(new Scene(root, width, height));
		rootPane = AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), root);
	}

	public PaneWrapper.ConcretePaneWrapper getRootPane() {
		return rootPane;
	}

	public void Show() {
		stage.show();
	}

	public void Close() {
		stage.close();
	}
}
