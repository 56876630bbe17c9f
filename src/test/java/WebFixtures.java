import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.tomcat.JarScanner;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * The web application (src/main/webapp with the compiled servlets) in an embedded Jetty under
 * /admin_portal, and the requests a browser sends to it.
 */
public class WebFixtures {

	private static Server server;
	private static final HttpClient client = HttpClient.newHttpClient();

	public static synchronized String url(String path) throws Exception {
		if (server == null) {
			server = new Server(0);
			WebAppContext context = new WebAppContext("src/main/webapp", "/admin_portal");
			context.setConfigurations(new Configuration[] { new AnnotationConfiguration(), new WebInfConfiguration(), new WebXmlConfiguration() });
			context.getMetaData().setWebInfClassesDirs(java.util.Collections.singletonList(Resource.newResource("target/classes")));
			// the JSP engine registers itself from its jar
			context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
			// the pages use no tag libraries: the JSP engine need not scan the class path for them
			StandardJarScanner noTagLibraries = new StandardJarScanner();
			noTagLibraries.setScanClassPath(false);
			context.setAttribute(JarScanner.class.getName(), noTagLibraries);
			server.setHandler(context);
			server.start();
		}
		return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/admin_portal/" + path;
	}

	/** An .xls whose first row is a header and whose other rows hold these cells (Number or String, null for none). */
	public static byte[] sheet(Object[]... rows) throws IOException {
		try (HSSFWorkbook workbook = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = workbook.createSheet();
			sheet.createRow(0).createCell(0).setCellValue("header");
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r + 1);
				for (int c = 0; c < rows[r].length; c++) {
					if (rows[r][c] instanceof Number) {
						row.createCell(c).setCellValue(((Number) rows[r][c]).doubleValue());
					} else if (rows[r][c] != null) {
						row.createCell(c).setCellValue((String) rows[r][c]);
					}
				}
			}
			workbook.write(out);
			return out.toByteArray();
		}
	}

	/** A multipart/form-data POST of the fields and the file, as the upload page sends it. */
	public static HttpResponse<String> upload(String path, Map<String, String> fields, byte[] file) throws Exception {
		String boundary = UUID.randomUUID().toString();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
					+ field.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"upload.xls\"\r\n"
				+ "Content-Type: application/vnd.ms-excel\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(file);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return client.send(HttpRequest.newBuilder(URI.create(url(path)))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** Whether an upload_ file with these bytes is left in the temp directory, where the upload servlets store a sheet. */
	public static boolean leftInTemp(byte[] file) throws IOException {
		for (Path stored : Files.newDirectoryStream(Paths.get(System.getProperty("java.io.tmpdir")), "upload_*")) {
			if (Files.isReadable(stored) && Arrays.equals(Files.readAllBytes(stored), file)) {
				return true;
			}
		}
		return false;
	}

	/** A form POST, as the confirm pages and the notification page send it. */
	public static HttpResponse<String> post(String path, Map<String, String> form, String... headers) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> field : form.entrySet()) {
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(field.getValue(), "UTF-8"));
		}
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url(path)))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(body.toString()));
		if (headers.length > 0) {
			request.headers(headers);
		}
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}
}
