// Stand-in for the B4X runtime's AsyncStreams (no registry serves it): reads the stream on its own thread and
// raises <event>_newdata(bytes), <event>_error or <event>_terminated on the main thread.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private InputStream in;
	private volatile boolean closed;

	public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
		this.in = in;
		closed = false;
		String ev = eventName.toLowerCase();
		Thread t = new Thread(() -> {
			byte[] buffer = new byte[4096];
			try {
				int n;
				while (!closed && (n = in.read(buffer)) >= 0) {
					byte[] data = Arrays.copyOf(buffer, n);
					if (n > 0)
						BA.runOnMain(0, () -> ba.raiseEvent(this, ev + "_newdata", data));
				}
				if (!closed)
					BA.runOnMain(0, () -> ba.raiseEvent(this, ev + "_terminated"));
			} catch (IOException e) {
				if (!closed)
					BA.runOnMain(0, () -> {
						ba.setLastException(e);
						ba.raiseEvent(this, ev + "_error");
					});
			}
		}, "asyncstreams-" + ev);
		t.setDaemon(true);
		t.start();
	}

	public void Close() throws IOException {
		closed = true;
		if (in != null)
			in.close();
	}
}
