// Stand-in for the B4J runtime's ImageView and Image wrappers (no registry serves them), over JavaFX.
package anywheresoftware.b4j.objects;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageViewWrapper extends NodeWrapper<ImageView> {
	public void setPreserveRatio(boolean preserve) {
		getObject().setPreserveRatio(preserve);
	}

	public static class ImageWrapper extends AbsObjectWrapper<Image> {
		/** Writes the image as PNG. */
		public void WriteToStream(OutputStream out) throws IOException {
			ImageIO.write(SwingFXUtils.fromFXImage(getObject(), null), "png", out);
		}
	}
}
