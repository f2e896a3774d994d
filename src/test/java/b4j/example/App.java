package b4j.example;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

/** Test helper: the program launched once in this JVM as main.main launches it, in a new app folder. */
final class App {
	/** The app folder; a test may put files in it before start. */
	static final Path dir = folder();
	static final ByteArrayOutputStream log = new ByteArrayOutputStream();

	interface Step {
		void run() throws Exception;
	}

	/** Launches the program; with statements, on a copy of the bundled db.db that they fill first. */
	static synchronized void start(String... statements) throws Exception {
		if (System.getProperty("user.dir").equals(dir.toString()))
			return;
		if (statements.length > 0) {
			try (InputStream in = App.class.getResourceAsStream("/Files/db.db")) {
				Files.copy(in, dir.resolve("db.db"));
			}
			try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("db.db"))) {
				for (String s : statements)
					c.createStatement().execute(s);
			}
		}
		System.setProperty("user.dir", dir.toString());
		PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public synchronized void write(int b) {
				out.write(b);
				log.write(b);
			}
		}, true));
		Thread t = new Thread(() -> main.main(new String[0]));
		t.setDaemon(true);
		t.start();
		for (int i = 0; i < 600 && !log.toString().contains("Monitoring Pin2 state"); i++)
			Thread.sleep(50);
	}

	private static Path folder() {
		try {
			return Files.createTempDirectory("station");
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs c on the JavaFX thread (the program's main thread) and returns its result. */
	static <T> T fx(Callable<T> c) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<T>();
		Platform.runLater(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable e) {
				f.completeExceptionally(e);
			}
		});
		return f.get(20, TimeUnit.SECONDS);
	}

	static void run(Step s) throws Exception {
		fx(() -> {
			s.run();
			return null;
		});
	}

	/** Polls the condition from the test's thread. */
	static void waitFor(Callable<Boolean> condition, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!condition.call())
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			else
				Thread.sleep(50);
	}

	static void sql(String... statements) throws Exception {
		run(() -> {
			for (String s : statements)
				main._sqldb.ExecNonQuery(s);
		});
	}

	/** The rows of the query, columns joined by "|", rows by ";". */
	static String rows(String query) throws Exception {
		return fx(() -> {
			StringBuilder sb = new StringBuilder();
			java.sql.ResultSet r = main._sqldb.ExecQuery(query).getObject();
			while (r.next())
				for (int i = 1; i <= r.getMetaData().getColumnCount(); i++)
					sb.append(r.getString(i)).append(i < r.getMetaData().getColumnCount() ? "|" : ";");
			return sb.toString();
		});
	}

	static String read(String name) throws Exception {
		Path p = dir.resolve(name);
		return Files.exists(p) ? Files.readString(p, StandardCharsets.ISO_8859_1) : "";
	}

	/**
	 * A request to the program's web server: a text body is a form, a map is sent in the object format
	 * that main._readobject reads, bytes as they are.
	 */
	static String http(String path, Object body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:51044" + path).openConnection();
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", body instanceof String ? "application/x-www-form-urlencoded" : "application/octet-stream");
			try (OutputStream o = c.getOutputStream()) {
				o.write(body instanceof String ? ((String) body).getBytes(StandardCharsets.UTF_8) : body instanceof byte[] ? (byte[]) body : serialize(body));
			}
		}
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static byte[] serialize(Object o) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(b)) {
			out.writeObject(o);
		}
		return b.toByteArray();
	}

	static HashMap<String, Object> map(Object... keysAndValues) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}
}
