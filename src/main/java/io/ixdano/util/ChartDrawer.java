/*
 * Renders a spreadsheet chart to a BufferedImage in one of two ways. When no render server URL is
 * configured, it draws locally with JFreeChart. Otherwise it builds Highcharts plot data, posts it
 * as JSON to that server, and decodes the base64 reply into an image. The three static settings
 * are read once when the class loads. Each prefers the io.keikai property and falls back to the
 * org.zkoss.zss one. Both paths size the image from the chart's anchor width and height.
 */
package io.ixdano.util;

import io.keikai.model.SChart;
import io.ixdano.ui.ZssCharts;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.chart.Chart;
import org.zkoss.json.JSONObject;
import org.zkoss.lang.Library;

public class ChartDrawer {

	private static final Logger logger = LoggerFactory.getLogger(ChartDrawer.class);
	
	static int count = 1;
	/**
	 * Its null-ness alone picks the rendering path in drawChartImage: null means local JFreeChart
	 * drawing, any value means an HTTP POST to this URL.
	 */
	private static String RENDER_SERVER_URL =
			Optional.ofNullable(Library.getProperty("io.keikai.chart.render.server.url"))
					.orElse(Library.getProperty("org.zkoss.zss.chart.render.server.url"));

	/**
	 * Passed through as text in the request's "scale" field, and only when the property is set.
	 */
	private static String RENDER_SERVER_SCALE =
			Optional.ofNullable(Library.getProperty("io.keikai.chart.render.server.scale"))
					.orElse(Library.getProperty("org.zkoss.zss.chart.render.server.scale"));
	
	/**
	 * Read with Integer.parseInt as milliseconds and applied to both the connect and the read
	 * timeout; when unset, 10000 ms is used.
	 */
	private static String CONNECTION_TIMEOUT = 
			Optional.ofNullable(Library.getProperty("io.keikai.chart.render.server.timeout"))
					.orElse(Library.getProperty("org.zkoss.zss.chart.render.server.timeout"));
		
    /**
    * Renders {@code chartInfo} as a BufferedImage.
    * @param chartInfo the SChart to render
    * @param transparency the alpha transparency of this buffer, it should be one of 
    * Transparency.OPAQUE, Transparency.BITMASK, or Transparency.TRANSLUCENT
    * @return a BufferedImage of {@code chartInfo}
    * @throws IOException if the image cannot be fetched from the rendering server
    */
	public static BufferedImage drawChartImage(SChart chartInfo, int transparency) throws IOException {
		BufferedImage bufferedImage = null;

		// Local path: no network is involved and the image is drawn straight at the anchor's pixel
		// size.
		if (RENDER_SERVER_URL == null) {
			JFreeChart jfchart = JFreeChartHelper.drawJFreeChart(chartInfo);
			bufferedImage = jfchart.createBufferedImage(chartInfo.getAnchor().getWidth(), chartInfo.getAnchor().getHeight(),
					transparency, new ChartRenderingInfo());
		} else {			
			ZssCharts zssCharts = HighchartsHelper.createCharts(chartInfo);
			HighchartsHelper.drawCharts(zssCharts, chartInfo);
			// The Highcharts chart carries its own size, so it is set from the anchor before
			// serialization; otherwise the server would pick its own dimensions.
			Chart c = zssCharts.getPlotData().getChart();
			c.setWidth(chartInfo.getAnchor().getWidth());
			c.setHeight(chartInfo.getAnchor().getHeight());
			
			JSONObject obj = new JSONObject();
			String chartJSON = zssCharts.getPlotData().toJSONString();
			// The plot JSON holds function code as quoted strings wrapped in marker text. These
			// replacements turn each marker pair into a bare "function(){ ... ;}" so the server
			// receives executable functions, then unescape the remaining single quotes.
			chartJSON = chartJSON.replace("\';;;;;", "function(){");
			chartJSON = chartJSON.replace(";;;\'", ";}");
			chartJSON = chartJSON.replace("\\\'", "\'");		
			
			// The request body is a JSON object whose "infile" field holds the whole chart
			// definition as a string.
			obj.put("infile", chartJSON);
			if (RENDER_SERVER_SCALE != null) {
				obj.put("scale", RENDER_SERVER_SCALE);
			}

			HttpURLConnection connection = null;
			
			int timeout = CONNECTION_TIMEOUT != null ? Integer.parseInt(CONNECTION_TIMEOUT) : 10000;

			try {
				connection = (HttpURLConnection) new URL(RENDER_SERVER_URL).openConnection();
				logger.debug("Fetch chart picture via connection: {}", RENDER_SERVER_URL);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				connection.setRequestProperty("Accept", "*/*");
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setConnectTimeout(timeout);
				connection.setReadTimeout(timeout);
				connection.connect();
				DataOutputStream out = new DataOutputStream(connection.getOutputStream());
				out.write(obj.toJSONString().getBytes("UTF-8"));
				out.flush();
				out.close();
				// readLine drops line breaks, so a base64 body split over several lines is
				// rejoined into one continuous string before decoding.
				BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String output;
				StringBuffer sb = new StringBuffer();
				while ((output = in.readLine()) != null) {
					sb.append(output);
				}
				in.close();

				ByteArrayInputStream bis = new ByteArrayInputStream(org.zkoss.zkex.util.Base64Coder.decode(sb.toString()));
				// ImageIO.read returns null when no installed reader recognizes the decoded bytes,
				// so callers can receive null rather than an exception.
				bufferedImage = ImageIO.read(bis);
			} catch (IOException e) {
				// Any I/O failure, including timeouts, is rethrown with the server URL in the
				// message and the original exception kept as the cause.
				throw new IOException("Make sure the rendering server and network work well. Server URL: " + RENDER_SERVER_URL, e);
			} finally {
				// Runs on success and failure alike, so the connection is always released once it
				// was opened.
				if (connection != null) {
					connection.disconnect();
				}
			}
		} 

		return bufferedImage;
	}

}
