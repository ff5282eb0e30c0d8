/* Stand-in for a chart render server (a renderer is not rebuilt here). It takes the POST that
 * ChartDrawer sends, {"infile": <Highcharts options>, "scale": <number>}, reads the chart's width
 * and height from the options, and answers the Base64 text of a plain PNG of that size times the
 * scale; the chart itself is not drawn.
 *
 * Start: java renderserver.RenderServer <port>, which listens on 127.0.0.1 only. */
package renderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class RenderServer {

	private static final Pattern WIDTH = Pattern.compile("\"width\":(\\d+)");
	private static final Pattern HEIGHT = Pattern.compile("\"height\":(\\d+)");

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Render server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Starts the server on the loopback port; 0 takes any free port. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", RenderServer::render);
		server.start();
		return server;
	}

	private static void render(HttpExchange exchange) throws IOException {
		try {
			JSONObject request = (JSONObject) new JSONParser()
					.parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
			String options = (String) request.get("infile");
			double scale = request.get("scale") == null ? 1 : Double.parseDouble(request.get("scale").toString());
			BufferedImage image = new BufferedImage((int) (size(WIDTH, options) * scale),
					(int) (size(HEIGHT, options) * scale), BufferedImage.TYPE_INT_RGB);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			answer(exchange, 200, Base64.getEncoder().encode(png.toByteArray()));
		} catch (ParseException | RuntimeException e) {
			answer(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static int size(Pattern pattern, String options) {
		Matcher matcher = pattern.matcher(options);
		if (!matcher.find()) {
			throw new IllegalArgumentException("no chart " + pattern + " in the options");
		}
		return Integer.parseInt(matcher.group(1));
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
