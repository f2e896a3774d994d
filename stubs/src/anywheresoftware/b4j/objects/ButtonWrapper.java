// Stand-in for the B4J runtime's Button wrapper (no registry serves it); its click reaches <name>_click.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;

public class ButtonWrapper extends NodeWrapper<Button> {
}
