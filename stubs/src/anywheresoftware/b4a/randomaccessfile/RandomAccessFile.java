// Stand-in for the B4X runtime's RandomAccessFile (no registry serves it) over a byte array; ReadObject reads
// an object written with java.io.ObjectOutputStream (this stand-in's object format).
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class RandomAccessFile {
	private byte[] buffer;

	public void Initialize3(byte[] buffer, boolean littleEndian) {
		this.buffer = buffer;
	}

	public Object ReadObject(long position) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(buffer, (int) position, buffer.length - (int) position))) {
			return in.readObject();
		}
	}

	public void Close() {
		buffer = null;
	}
}
