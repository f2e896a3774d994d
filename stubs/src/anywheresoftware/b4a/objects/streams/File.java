// Stand-in for the B4X runtime's File (no registry serves it): files under java.io.File(dir, name);
// getDirApp() is the working folder (user.dir), getDirAssets() marks the classpath folder Files/.
package anywheresoftware.b4a.objects.streams;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirApp() {
		return System.getProperty("user.dir");
	}

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String Combine(String dir, String name) {
		return new java.io.File(dir, name).getPath();
	}

	/**
	 * With getDirAssets() this looks for a folder on disk named after the marker, not the
	 * classpath Files/ that open() reads, so a bundled asset counts as missing and Size gives 0
	 * for it, unlike B4J, which finds its assets.
	 */
	public static boolean Exists(String dir, String name) {
		return new java.io.File(dir, name).exists();
	}

	public static long Size(String dir, String name) {
		return new java.io.File(dir, name).length();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public static boolean Delete(String dir, String name) {
		return new java.io.File(dir, name).delete();
	}

	private static InputStream open(String dir, String name) throws IOException {
		if (!ASSETS.equals(dir))
			return new FileInputStream(new java.io.File(dir, name));
		InputStream in = File.class.getResourceAsStream("/Files/" + name);
		if (in == null)
			throw new FileNotFoundException(name);
		return in;
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		try (InputStream in = open(dirSource, fileSource); OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
			in.transferTo(out);
		}
	}

	/**
	 * Closes the output stream as well as the input, unlike B4X, whose Copy2 closes only the input
	 * stream.
	 */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		in.transferTo(out);
		in.close();
		out.close();
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper o = new OutputStreamWrapper();
		o.setObject(new FileOutputStream(new java.io.File(dir, name), append));
		return o;
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		Files.writeString(new java.io.File(dir, name).toPath(), text);
	}

	public static String ReadString(String dir, String name) throws IOException {
		try (InputStream in = open(dir, name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static Map ReadMap(String dir, String name) throws IOException {
		Properties p = new Properties();
		try (InputStream in = open(dir, name)) {
			p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
		}
		Map m = new Map();
		m.Initialize();
		for (String key : p.stringPropertyNames())
			m.Put(key, p.getProperty(key));
		return m;
	}

	@SuppressWarnings("unchecked")
	public static void WriteMap(String dir, String name, Map map) throws IOException {
		Properties p = new Properties();
		for (Object e : map.getObject().entrySet()) {
			java.util.Map.Entry<Object, Object> en = (java.util.Map.Entry<Object, Object>) e;
			p.setProperty(String.valueOf(en.getKey()), String.valueOf(en.getValue()));
		}
		try (OutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
			p.store(new java.io.OutputStreamWriter(out, StandardCharsets.UTF_8), null);
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void InitializeToBytesArray(int startSize) {
			setObject(new ByteArrayOutputStream(Math.max(startSize, 32)));
		}

		public byte[] ToBytesArray() {
			return ((ByteArrayOutputStream) getObject()).toByteArray();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
