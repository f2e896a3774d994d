// Stand-in for the B4J runtime's serial port library (a device: no registry serves it). Ports are the device
// files /dev/ttyS*, ttyAMA*, ttyACM* and ttyUSB*; a port is opened as a file for reading and writing, and
// reports CTS set only when it is named in the system property serial.cts (comma-separated).
package anywheresoftware.b4j.serial;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.objects.collections.List;

public class Serial {
	private String port = "";
	private InputStream in;
	private OutputStream out;

	public void Initialize(String eventName) {
	}

	public List ListPorts() {
		ArrayList<Object> ports = new ArrayList<Object>();
		String[] names = new java.io.File("/dev").list();
		for (String n : names == null ? new String[0] : names)
			if (n.matches("tty(S|AMA|ACM|USB)\\d+"))
				ports.add("/dev/" + n);
		ports.sort(null);
		List l = new List();
		l.setObject(ports);
		return l;
	}

	public void Open(String portName) throws IOException {
		out = new FileOutputStream(portName, true);
		in = new FileInputStream(portName);
		port = portName;
	}

	public void SetParams(int baudRate, int dataBits, int stopBits, int parity) {
	}

	public InputStream GetInputStream() {
		return in;
	}

	public OutputStream GetOutputStream() {
		return out;
	}

	public void setDTR(boolean value) {
	}

	public boolean getCTS() {
		return Arrays.asList(System.getProperty("serial.cts", "").split(",")).contains(port);
	}
}
