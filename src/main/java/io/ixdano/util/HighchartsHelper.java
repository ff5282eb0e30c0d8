/*
 * Converts a spreadsheet chart description into a ZK Charts (Highcharts) component. createCharts
 * builds a ZssCharts and applies per-type settings through the TypeMapper enum, then drawCharts
 * fills it by one of three paths. Sparklines get a bare, axis-free series with per-point highlight
 * colors; charts holding more than one chart data are rebuilt series by series as a combo chart,
 * with HighchartsAxisHelper preparing axes and collecting value ranges; any other chart takes its
 * series from a ChartsModel and is then recolored point by point. Title, legend and color choices
 * are shared by the non-sparkline paths, and one static ChartsModelManager serves every call.
 */
package io.ixdano.util;

import io.keikai.model.SChart;
import io.keikai.model.SChartAxis;
import io.keikai.model.SColor;
import io.keikai.model.chart.SChartData;
import io.keikai.model.chart.SGeneralChartData;
import io.keikai.model.chart.SSeries;
import io.keikai.model.impl.AbstractChartAdv;
import io.keikai.model.impl.AbstractChartAxisAdv;
import io.keikai.model.impl.AbstractSeriesAdv;
import io.keikai.model.impl.chart.AreaChartDataImpl;
import io.keikai.model.impl.chart.BarChartDataImpl;
import io.keikai.model.impl.chart.GeneralChartDataImpl;
import io.keikai.model.impl.chart.GroupingChartDataImpl;
import io.keikai.model.impl.chart.LineChartDataImpl;
import io.keikai.model.util.Strings;
import io.ixdano.ui.ZssCharts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.chart.Color;
import org.zkoss.chart.Legend;
import org.zkoss.chart.Marker;
import org.zkoss.chart.Point;
import org.zkoss.chart.Series;
import org.zkoss.chart.Title;
import org.zkoss.chart.Tooltip;
import org.zkoss.chart.XAxis;
import org.zkoss.chart.YAxis;
import org.zkoss.chart.model.ChartsModel;
import org.zkoss.chart.options3D.Options3D;
import org.zkoss.chart.plotOptions.ColumnPlotOptions;
import org.zkoss.chart.plotOptions.PiePlotOptions;
import org.zkoss.chart.plotOptions.PlotOptions;
import org.zkoss.chart.plotOptions.SeriesPlotOptions;

public class HighchartsHelper {
    private static final Logger logger = LoggerFactory.getLogger(HighchartsHelper.class);

    /**
     * Inner size given to the pie plot options of doughnut charts, so the pie is drawn as a ring
     * whose hole spans 80% of its diameter.
     */
    private static final String DOUGHNUT_INNER_SIZE = "80%";

    /**
     * Single static instance used by every single-data drawCharts call to obtain the chart's
     * ChartsModel.
     */
    private static final ChartsModelManager chartsModelManager = new ChartsModelManager();

    /**
     * create a chart instance from keikai chart
     */
    public static ZssCharts createCharts(SChart chartInfo) {
        ZssCharts chart = new ZssCharts();
        // The chart type and its type-specific options come from the chart's data through
        // getMapper; a type with no matching mapper falls back to OTHER, which sets an empty type
        // string.
        getMapper(chartInfo).doSetting(chart, chartInfo.getData());
        //NOT SUPPORT ANIMATION YET.
        chart.setAnimation(false);
        // Turns off the Highcharts navigation buttons so the chart shows no menu buttons.
        chart.getNavigation().getButtonOptions().setEnabled(false);
        return chart;
    }

    private static TypeMapper getMapper(SChart.ChartType type) {
        try {
            // Lookup is by constant name. A ChartType whose toString has no TypeMapper constant,
            // such as STOCK, throws IllegalArgumentException, and a null type throws
            // NullPointerException; both yield OTHER.
            return TypeMapper.valueOf(type.toString());
        } catch (IllegalArgumentException | NullPointerException e) {
            return TypeMapper.OTHER;
        }
    }

    private static TypeMapper getMapper(SChart chartInfo) {
        return getMapper(chartInfo.getType());
    }

    /**
     * draw chart
     *
     * @param chart     the ZKChart. The method adds a series to the chart.
     * @param chartInfo the chart spec from the keikai spreadsheet
     */
    public static void drawCharts(ZssCharts chart, SChart chartInfo) {
        AbstractChartAdv chartAdv = (AbstractChartAdv) chartInfo;
        // The sparkline check comes first, so a sparkline never takes the combo path, even when it
        // holds several chart data.
        if (chartInfo.isSparkline()) {
            drawSparklineChart(chart, chartInfo);
        } else if (chartAdv.getChartData().size() > 1) {
            drawComboChart(chart, chartInfo);
        } else {
            // On this path a null model still leaves the palette set from the series colors, but
            // no title, legend, series or axes are drawn.
            ChartsModel model = chartsModelManager.getChartsModel(chartInfo);
            List<SColor> seriesColors = chartAdv.getSeriesColors();
            if (!seriesColors.isEmpty()) {
                // Replaces the chart palette with the sheet's series colors, converted through
                // their HTML color strings; an empty list keeps the existing palette.
                chart.setColors(
                        seriesColors.stream()
                                .map(c -> new Color(c.getHtmlColor())).collect(Collectors.toList())
                );
            }
            if (model != null) {
                drawChartInner(chart, model, chartInfo);
            }
        }
    }

    /**
     * Applies title and legend, binds the model, then overrides colors. Chart series i is matched
     * to series i of chartInfo.getData(), which is cast to SGeneralChartData, so any other data
     * type throws ClassCastException here.
     */
    private static void drawChartInner(ZssCharts chart, ChartsModel model, SChart chartInfo) {
        setChartTitle(chart, chartInfo);
        chart.setLegend(getLegend(chartInfo));
        chart.setModel(model);

        // Read after setModel, so the count reflects the series the model just produced.
        int seriesSize = chart.getSeriesSize();

        for (int i = 0; i < seriesSize; i++) {
            Series series = chart.getSeries(i);
            int pointsSize = series.getData().size();
            AbstractSeriesAdv seriesInfo = (AbstractSeriesAdv) ((SGeneralChartData) chartInfo.getData()).getSeries(i);
            // Per-point colors are keyed by point index, and a point with no entry keeps its
            // series or palette color. For example, a map of {2: red} colors only the third point.
            Map<Integer, SColor> dpColor = seriesInfo.getDataPointColors();
            SColor defaultColor = seriesInfo.getDefaultColor();
            // A series default color overrides the palette for the whole series; per-point colors
            // from the loop below are then applied over it.
            if (defaultColor != null) {
                series.setColor(defaultColor.getHtmlColor());
            }
            for (int j = 0; j < pointsSize; j++) {
                SColor color = dpColor.get(j);
                if (color != null) {
                    series.getPoint(j).setColor(color.getHtmlColor());
                }
            }
        }

        // Axes are drawn only after the model is set. The reversal and title settings below are
        // then applied to the chart's primary x and y axes.
        HighchartsAxisHelper.drawAxis(chart, chartInfo);
        YAxis yAxis = chart.getYAxis();
        XAxis xAxis = chart.getXAxis();
        SChart.ChartGrouping grouping = chartInfo.getGrouping();
        // Reverses the x axis exactly when the chart is inverted.
        xAxis.setReversed(chart.isInverted());
        //for bar chart, put the lowest value on the top. Opposite with other type charts.
        yAxis.setReversedStacks(!(grouping == SChart.ChartGrouping.STACKED
                || grouping == SChart.ChartGrouping.PERCENT_STACKED));
        // Both axis titles are cleared, whatever text was set earlier.
        yAxis.getTitle().setText("");
        xAxis.getTitle().setText("");

        // Pie options are set on every single-data chart, whatever its type; plotOptions.pie only
        // affects pie series.
        PiePlotOptions options = chart.getPlotOptions().getPie();

        options.getDataLabels().setEnabled(false);
        options.setShowInLegend(true);
    }

    /**
     * Builds the combo chart in four passes. First it clears the existing series and axes. Next it
     * scans every chart data for the bar flag, the longest value count and the shared categories.
     * Then it converts each series through getComboSeries while collecting value ranges in the
     * AxisRanger. Finally it adds the series and lets HighchartsAxisHelper draw labels and ticks
     * from those ranges.
     */
    private static void drawComboChart(ZssCharts chart, SChart chartInfo) {
        setChartTitle(chart, chartInfo);

        AbstractChartAdv chartAdv = (AbstractChartAdv) chartInfo;
        List<SChartData> chartSeries = chartAdv.getChartData();
        // When only visible cells are plotted, series entries whose value formula is hidden are
        // skipped by every getComboSeries call and the pie, category and scatter loops below.
        boolean onlyVisible = chartAdv.isPlotOnlyVisibleCells();

        // remove current chartseries
        for (int i = chart.getSeriesSize() - 1; i >= 0; i--) {
            // Iterating from the highest index down keeps the remaining indices valid as each
            // series is removed.
            chart.getSeries(i).remove();
        }
        // Axes are cleared too, before prepareAxes is called below.
        for (int i = chart.getXAxisSize() - 1; i >= 0; i--) {
            chart.getXAxis(i).remove();
        }
        for (int i = chart.getyAxisSize() - 1; i >= 0; i--) {
            chart.getYAxis(i).remove();
        }

        // An empty array means no categories were found; only the first chart data that has a
        // category axis and at least one category fills it.
        String[] categories = {};
        // num is the longest value count over all series of all chart data. For example, series
        // with 4, 7 and 5 values give 7, and every category series is later sized to this length.
        int num = 0;
        // Becomes true if any chart data is of BAR type. It changes how points are built for area,
        // column and line series, and it is passed to axis preparation and drawing.
        boolean containsBar = false;

        //region preprocess
        for (SChartData chartData : chartSeries) {
            if (chartData instanceof GeneralChartDataImpl) {
                GeneralChartDataImpl generalChartData = (GeneralChartDataImpl) chartData;
                SChart.ChartType type = generalChartData.getType();
                if (!containsBar && type == SChart.ChartType.BAR) {
                    containsBar = true;
                }
                for (int j = 0; j < generalChartData.getNumOfSeries(); j++) {
                    SSeries sseries = generalChartData.getSeries(j);
                    num = Math.max(num, sseries.getNumOfValue());
                }

                //only the first chart data with categories provides them.
                if (categories.length == 0) {
                    int numCat = generalChartData.getNumOfCategory();
                    if (numCat > 0 && generalChartData.getCategoryAxis() != null) { //combo chart sets category.
                        categories = new String[numCat];
                        for (int i = 0; i < numCat; i++) {
                            categories[i] = generalChartData.getCategory(i).toString();
                        }
                    }
                }
            }
        }
        //endregion

        Map<Long, Integer> xAxisMap = new HashMap<>();
        Map<Long, Integer> yAxisMap = new HashMap<>();
        // prepareAxes fills both maps, which getAxisIndex then reads as axis id to chart axis
        // index.
        HighchartsAxisHelper.prepareAxes(chart, chartAdv, containsBar, xAxisMap, yAxisMap);

        List<SColor> seriesColors = chartAdv.getSeriesColors();
        int colorSize = seriesColors.size();
        List<Series> seriesArray = new ArrayList<>();
        // Records which chart types already had their TypeMapper settings applied, so doSetting
        // runs once per type even when many series share it; only types that produced at least one
        // series are recorded.
        Set<SChart.ChartType> visited = new HashSet<>();

        // One ranger collects values from every series of every chart data. drawAxisLabelTick
        // reads it only after this loop has finished.
        HighchartsAxisHelper.AxisRanger ranger = new HighchartsAxisHelper.AxisRanger();
        for (SChartData chartData : chartSeries) {
            if (chartData instanceof GeneralChartDataImpl) {
                GeneralChartDataImpl data = (GeneralChartDataImpl) chartData;
                SChart.ChartType chartType = data.getType();
                int xAxisIndex = getAxisIndex(data, xAxisMap);
                int yAxisIndex = getAxisIndex(data, yAxisMap);
                for (int j = 0; j < data.getNumOfSeries(); j++) {
                    AbstractSeriesAdv sseries = (AbstractSeriesAdv) data.getSeries(j);
                    // A chart data with a null type contributes no series.
                    if (chartType != null) {
                        Series series = getComboSeries(data, sseries, onlyVisible, categories, containsBar, num,
                                xAxisIndex, yAxisIndex, ranger);
                        if (series != null) {
                            if (!visited.contains(chartType)) {
                                // doSetting also calls setType, so the chart-level type ends up as
                                // the last newly seen type. For example, COLUMN data followed by
                                // LINE data leaves "line", while each series keeps its own type
                                // from getComboSeries.
                                getMapper(chartType).doSetting(chart, data);
                            }
                            visited.add(chartType);
                            // The zIndex from getSeriesIndex layers the types; for example, a LINE
                            // series (6) is drawn over COLUMN (5), which is drawn over AREA (3).
                            series.setZIndex(getSeriesIndex(chartType));
                            SColor defaultColor = sseries.getDefaultColor();
                            if (defaultColor != null) { //single color, priority highest.
                                series.setColor(defaultColor.getHtmlColor());
                            } else {
                                if (colorSize != 0) {
                                    // The palette entry is chosen by series order modulo palette
                                    // size. For example, order 5 with 3 colors uses entry 2. With
                                    // a colorSize of 0 the color is left unset.
                                    String color = seriesColors.get(sseries.getOrder() % colorSize).getHtmlColor();
                                    series.setColor(color);
                                }
                            }
                            seriesArray.add(series);
                        }
                    }
                }
            }
        }

        // A fresh Legend built from the chart's legend position replaces any existing one.
        chart.setLegend(getLegend(chartInfo));
        // add to chart
        for (Series s : seriesArray) {
            // Series are added only after all have been built, in data order; zIndex decides which
            // layer each is drawn on.
            chart.addSeries(s);
        }

        // Runs last because it needs the axis maps and the ranges scanned from all series.
        HighchartsAxisHelper.drawAxisLabelTick(chart, chartInfo, xAxisMap, yAxisMap, ranger, containsBar);

        PiePlotOptions options = chart.getPlotOptions().getPie();
        // turn off data label
        options.getDataLabels().setEnabled(false);
    }

    /**
     * Draws a one-series sparkline with no axes, title, legend, tooltip, credits or exporting.
     * When its anchor row is hidden, the chart is hidden instead.
     */
    private static void drawSparklineChart(ZssCharts chart, SChart chartInfo) {
        // Visibility follows the row at the anchor's row index. A hidden chart returns before any
        // series or option is touched.
        boolean hidden = chartInfo.getSheet().getRow(chartInfo.getAnchor().getRowIndex()).isHidden();
        chart.setVisible(!hidden);
        if (hidden) {
            return;
        }
        // The chart type is the lowercased ChartType name; for example, LINE becomes "line".
        chart.setType(chartInfo.getType().name().toLowerCase());
        chart.setBorderWidth(0);
        chart.setMargin(new Integer[]{0, 0, 0, 0});
        chart.setStyle("overflow:visible");
        chart.setTitle("");
        chart.getCredits().setEnabled(false);
        chart.getExporting().setEnabled(false);
        chart.getLegend().setEnabled(false);

        Tooltip tooltip = chart.getTooltip();
        tooltip.setEnabled(false);

        // For non-general data the settings above stay applied, but no series is removed or
        // filled.
        if (!(chartInfo.getData() instanceof SGeneralChartData)) {
            return;
        }
        SGeneralChartData chartData = (SGeneralChartData) chartInfo.getData();

        AbstractChartAdv chartAdv = (AbstractChartAdv) chartInfo;

        SeriesPlotOptions seriesOpt = chart.getPlotOptions().getSeries();
        seriesOpt.setAnimation(false);
        seriesOpt.setLineWidth(1);
        seriesOpt.setShadow(false);
        // A pointStart of 1 numbers the points from 1 along the x axis.
        seriesOpt.setPointStart(1);
        seriesOpt.getStates().getHover().setLineWidth(1);

        // One series color applies to all points; the highlight colors below override it per
        // point.
        seriesOpt.setColor(chartAdv.getSparklineSeriesColor().getHtmlColor());

        boolean isLineType = chartInfo.getType() == SChart.ChartType.LINE;
        // remove current chartseries
        for (int i = chart.getSeriesSize() - 1; i >= 0; i--) {
            chart.getSeries(i).remove();
        }

        // Only the first series is drawn; any further series are ignored.
        SSeries sseries = chartData.getSeries(0);
        List<Point> points = new ArrayList<Point>();

        // high and low start at the infinities so the first number replaces both. In win/lose mode
        // they are fixed at 1 and -1, because values are reduced to their sign.
        double high = Double.NEGATIVE_INFINITY;
        double low = Double.POSITIVE_INFINITY;
        boolean isWinLose = chartInfo.isWinloseSpark();
        if (isWinLose) {
            high = 1;
            low = -1;
        }

        for (int i = 0; i < sseries.getNumOfValue(); i++) {
            Number num = ChartsModelManager.toNumber(sseries.getValue(i), null);
            if (num != null) { //no number means no point.
                double v = num.doubleValue();
                if (isWinLose) {
                    if (v == 0) { //no point at zero
                        continue;
                    }
                    // For example, values 3, 0 and -2 become the points 1 and -1; the zero is
                    // dropped.
                    v = v > 0 ? 1 : -1;
                } else {
                    if (high < v) {
                        high = v;
                    }
                    if (low > v) {
                        low = v;
                    }
                }
                Point point = new Point(Double.valueOf(v));
                points.add(point);
            }
        }

        if (isLineType) {
            Marker marker = seriesOpt.getMarker();
            marker.setRadius(1);
            marker.getStates().getHover().setEnabled(false);

            // Series markers are drawn only when sparkline markers are visible, using the marker
            // color; otherwise markers are switched off at series level.
            if (chartAdv.isSparklineMarkerVisible()) {
                marker.setFillColor(chartAdv.getSparklineMarkerColor().getHtmlColor());
            } else {
                marker.setEnabled(false);
            }
        } else {
            if (isWinLose) {
                // Win/lose columns get a fixed range of -1 to 1, so every bar has the same height.
                chart.getYAxis().setMin(-1);
                chart.getYAxis().setMax(1);
            }
            ColumnPlotOptions colOpt = chart.getPlotOptions().getColumn();
            // Negative values are drawn in the negative point color through the column
            // negativeColor option.
            colOpt.setNegativeColor(chartAdv.getSparklineNegativePointColor().getHtmlColor());
        }

        // Indexes here count built points, not source cells. For example, with values 3, blank and
        // 5, the point for 5 has index 1 and is treated as the last point.
        int size = points.size();
        for (int i = 0; i < size; i++) {
            Point point = points.get(i);
            SColor color = getSparklinePointColor(chartAdv, i, size, point.getY().doubleValue(), high, low);
            if (color != null) {
                // On line sparklines the highlight goes on the point marker; on columns it goes on
                // the point itself.
                if (isLineType) {
                    point.getMarker().setFillColor(color.getHtmlColor());
                } else {
                    point.setColor(color.getHtmlColor());
                }
            }
        }

        // Replaces the data of series 0 with the built points in one call.
        chart.getSeries(0).setData(points.toArray(new Point[0]));

        chart.setShowAxes(false);
    }

    /**
     * Picks one highlight color with fixed precedence: high, low, first, last, then negative; null
     * leaves the default color. For example, a single point is high, low, first and last at once,
     * and gets the high color when that is visible. In win/lose mode high is 1 and low is -1, so
     * every win counts as a high point and every loss as a low point.
     */
    private static SColor getSparklinePointColor(AbstractChartAdv chartAdv, int index, int size, double value, double high,
                                                 double low) {
        if (chartAdv.isSparklineHighPointVisible() && value == high) {
            return chartAdv.getSparklineHighPointColor();
        }
        if (chartAdv.isSparklineLowPointVisible() && value == low) {
            return chartAdv.getSparklineLowPointColor();
        }
        if (chartAdv.isSparklineFirstPointVisible() && index == 0) {
            return chartAdv.getSparklineFirstPointColor();
        }
        if (chartAdv.isSparklineLastPointVisible() && index == size - 1) {
            return chartAdv.getSparklineLastPointColor();
        }
        if (chartAdv.isSparklineNegativePointVisible() && value < 0) {
            return chartAdv.getSparklineNegativePointColor();
        }
        return null;
    }

    /**
     * Returns the Highcharts series type string for a ChartType. DOUGHNUT and PIE both map to
     * "pie", and types not listed, such as SURFACE or STOCK, give an empty string.
     */
    private static String getChartType(SChart.ChartType type) {
        switch (type) {
            case AREA:
                return "area";
            case BAR:
                return "bar";
            case COLUMN:
                return "column";
            case BUBBLE:
                return "bubble";
            case DOUGHNUT:
            case PIE:
                return "pie";
            case LINE:
                return "line";
            case OF_PIE:
                return "ofpie";
            case RADAR:
                return "radar";
            case SCATTER:
                return "scatter";
            default:
                return "";
        }
    }

    /**
     * A null legend position disables the legend; otherwise alignment comes from the two helpers.
     * For example, RIGHT gives align "right", vertical align "middle" and a vertical layout, while
     * BOTTOM gives align "center" and a horizontal layout.
     */
    private static Legend getLegend(SChart chartInfo) {
        Legend legend = new Legend();
        SChart.ChartLegendPosition position = chartInfo.getLegendPosition();
        if (position == null) {
            legend.setEnabled(false);
        } else {
            String align = getLegendHorizontalAlign(position);
            legend.setAlign(align); //vertical left,right, horizontal top,bottom
            //for keikai chart, vertical and horizontal are contrary.
            legend.setLayout(align.equals("center") ? "horizontal" : "vertical");
            legend.setVerticalAlign(getLegendVerticalAlign(position));
        }
        return legend;
    }

    /**
     * translate the series.
     *
     * @param categories there is only one categories
     */
    private static Series getComboSeries(GeneralChartDataImpl chartData, AbstractSeriesAdv sseries, boolean onlyVisible,
                                         String[] categories, boolean containsBar, int num,
                                         int xAxisIndex, int yAxisIndex, HighchartsAxisHelper.AxisRanger ranger) {
        // Converts one sheet series into a Highcharts series of the chart data's type. It returns
        // null for types without a case, such as BUBBLE, RADAR or OF_PIE, and the caller then
        // drops that series.
        SChart.ChartType chartType = chartData.getType();
        Series series = new Series();
        // The name comes from ChartsModelManager.toSeriesName, with the series order passed along.
        String name = ChartsModelManager.toSeriesName(sseries.getName(), sseries.getOrder());
        series.setName(name);

        series.setType(getChartType(chartType));

        List<SChartAxis> valAxes = chartData.getValueAxes();
        // valAxId chooses the value axis whose ranges are scanned. With several value axes the
        // last one not positioned at BOTTOM wins, with one axis it is that axis, and with none it
        // stays -1.
        long valAxId = -1;
        if (valAxes != null && !valAxes.isEmpty()) {
            if (valAxes.size() > 1) {
                for (SChartAxis valAxe : valAxes) {
                    AbstractChartAxisAdv.Position position = ((AbstractChartAxisAdv) valAxe).getPosition();
                    if (!AbstractChartAxisAdv.Position.BOTTOM.equals(position)) {
                        valAxId = valAxe.getId();
                    }
                }
            } else {
                valAxId = valAxes.get(0).getId();
            }
        }

        //since category or values axis may switch for bar chart, we need to scan values for ranger first.
        switch (chartType) {
            case AREA:
            case COLUMN:
            case LINE: {
                Map<Integer, SColor> dpColors = sseries.getDataPointColors();
                Number[] values = getCategorySeriesValues(sseries, num);
                List<Point> points = new ArrayList<>();
                // Area, column and line data are cast to GroupingChartDataImpl so that ranger.scan
                // receives their grouping.
                SChart.ChartGrouping grouping = ((GroupingChartDataImpl) chartData).getGrouping();
                for (int i = 0, length = values.length; i < length; i++) {
                    // A hidden value is dropped entirely, so each kept point still uses its source
                    // index i for its category name and its ranger scan.
                    if (onlyVisible && sseries.isXValueFomulaHidden(i)) {
                        continue;
                    }
                    Number v = values[i];
                    // When the combo contains a bar, the value becomes the first coordinate and
                    // index i the second.
                    Point point = containsBar ? new Point(v, i) : new Point(v);//reverse x y axis for bar chart
                    point.setName(HighchartsAxisHelper.getCategory(chartData, i));
                    // Each kept value is scanned against the chosen value axis, together with its
                    // index and grouping.
                    ranger.scan(valAxId, chartType, i, v, grouping);
                    SColor color = dpColors.get(i);
                    if (color != null) {
                        point.setColor(color.getHtmlColor());
                    }
                    points.add(point);
                }
                series.setData(points.toArray(new Point[0]));

                series.setXAxis(xAxisIndex);
                series.setYAxis(yAxisIndex);
                return series;
            }
            case BAR: {
                Map<Integer, SColor> dpColors = sseries.getDataPointColors();
                Number[] values = getCategorySeriesValues(sseries, num);
                List<Point> points = new ArrayList<>();
                // Bar data is cast to BarChartDataImpl. Unlike the area, column and line branch,
                // bar points always keep only the value.
                SChart.ChartGrouping grouping = ((BarChartDataImpl) chartData).getGrouping();
                for (int i = 0, length = values.length; i < length; i++) {
                    if (onlyVisible && sseries.isXValueFomulaHidden(i)) {
                        continue;
                    }
                    Number v = values[i];
                    ranger.scan(valAxId, chartType, i, v, grouping);
                    Point point = new Point(v);
                    point.setName(HighchartsAxisHelper.getCategory(chartData, i));
                    SColor color = dpColors.get(i);
                    if (color != null) {
                        point.setColor(color.getHtmlColor());
                    }
                    points.add(point);
                }
                series.setData(points.toArray(new Point[0]));

                series.setXAxis(xAxisIndex);
                series.setYAxis(yAxisIndex);
                return series;
            }
            case DOUGHNUT:
            case PIE: {
                // Pie data covers all num positions with category labels. This series-level
                // showInLegend(false) overrides the pie plot option that TypeMapper sets to true.
                series.setData(getPieSeriesValues(chartData, categories, onlyVisible, num, sseries));
                series.setXAxis(xAxisIndex);
                series.setYAxis(yAxisIndex);
                series.getPlotOptions().setShowInLegend(false);
                return series;
            }
            case SCATTER: {
                Point[] points = getXySeriesValues(onlyVisible, sseries);
                series.setData(points);
                for (int i = 0; i < points.length; i++) {
                    Point p = points[i];
                    // Scatter points are scanned at their x value, or at their array index when no
                    // x was set, always with STANDARD grouping.
                    ranger.scan(valAxId, chartType, p.getX() == null ? i : p.getX(), p.getY(), SChart.ChartGrouping.STANDARD);
                }

                series.setXAxis(xAxisIndex);
                series.setYAxis(yAxisIndex);
                return series;
            }
            default:
                return null;
        }
    }

    /**
     * Always returns an array of length num, so shorter series line up with the longest; toNumber
     * receives 0 as its default.
     */
    private static Number[] getCategorySeriesValues(SSeries sseries, int num) {
        Number[] numbers = new Number[num];
        for (int i = 0; i < num; i++) {
            numbers[i] = ChartsModelManager.toNumber(sseries.getValue(i), 0);
        }
        return numbers;
    }

    private static Point[] getPieSeriesValues(SGeneralChartData chartData, String[] categories, boolean onlyVisible, int num,
                                              AbstractSeriesAdv sseries) {
        Map<Integer, SColor> dpColors = sseries.getDataPointColors();
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            // "." is the label kept for a visible value whose category is hidden.
            String label = ".";
            if (onlyVisible) {
                // In only-visible mode, hidden values are dropped and hidden categories are
                // labeled "."; otherwise every position is labeled from its category.
                if (sseries.isXValueFomulaHidden(i)) {
                    continue;
                } else if (!chartData.isCategoryHidden(i)) {
                    label = HighchartsAxisHelper.getCategory(chartData, i);
                }
            } else {
                label = HighchartsAxisHelper.getCategory(chartData, i);
            }

            Number val = ChartsModelManager.toNumber(sseries.getValue(i), 0);
            Point point = new Point(label, val);
            SColor color = dpColors.get(i);
            if (color != null) {
                point.setColor(color.getHtmlColor());
            }
            points.add(point);
        }
        return points.toArray(new Point[0]);
    }

    private static Point[] getXySeriesValues(boolean onlyVisible, AbstractSeriesAdv sseries) {
        Map<Integer, SColor> dpColors = sseries.getDataPointColors();
        List<Point> points = new ArrayList<>();
        // The point count follows the y values. An x is set only when the value list has entries
        // and its i-th entry is a Number; otherwise the point has no x of its own.
        int num = sseries.getNumOfYValue(); //use y length
        boolean hasXValue = sseries.getNumOfValue() != 0;
        for (int i = 0; i < num; i++) {
            if (onlyVisible && sseries.isYValueFomulaHidden(i)) {
                continue;
            }
            // The y value uses 0 as the default passed to toNumber.
            Point point = new Point(ChartsModelManager.toNumber(sseries.getYValue(i), Integer.valueOf(0)));
            if (hasXValue) {
                Object xval = sseries.getValue(i);
                if (xval instanceof Number) {
                    point.setX((Number) xval);
                }
            } //other wise x use the index of the series.
            SColor color = dpColors.get(i);
            if (color != null) {
                point.setColor(color.getHtmlColor());
            }
            points.add(point);
        }
        return points.toArray(new Point[0]);
    }

    /**
     * Maps each chart type name to a Highcharts type string plus optional extra settings;
     * doSetting always sets the type and then runs the setting, if there is one.
     */
    private enum TypeMapper {
        /**
         * Area, bar, column and line follow the same pattern. STACKED becomes "normal" stacking
         * and PERCENT_STACKED becomes "percent" on that type's plot options, other groupings leave
         * stacking untouched, and 3D charts get the same fixed Options3D values.
         */
        AREA("area", (chart, info) -> {
            if (info instanceof AreaChartDataImpl) {
                SChart.ChartGrouping grouping = ((AreaChartDataImpl) info).getGrouping();
                if (grouping == SChart.ChartGrouping.STACKED) {
                    chart.getPlotOptions().getArea().setStacking("normal");
                } else if (grouping == SChart.ChartGrouping.PERCENT_STACKED) {
                    chart.getPlotOptions().getArea().setStacking("percent");
                }
            }
            if (info.getChart().isThreeD()) {
                Options3D option = chart.getOptions3D();
                option.setEnabled(true);
                option.setAlpha(6);
                option.setBeta(6);
                option.setDepth(50);
                option.setViewDistance(25);
                chart.setOptions3D(option);
            }
        }),
        BAR("bar", (chart, info) -> {
            if (info instanceof BarChartDataImpl) {
                SChart.ChartGrouping grouping = ((BarChartDataImpl) info).getGrouping();
                if (grouping == SChart.ChartGrouping.STACKED) {
                    chart.getPlotOptions().getBar().setStacking("normal");
                } else if (grouping == SChart.ChartGrouping.PERCENT_STACKED) {
                    chart.getPlotOptions().getBar().setStacking("percent");
                }
            }
            if (info.getChart().isThreeD()) {
                Options3D option = chart.getOptions3D();
                option.setEnabled(true);
                option.setAlpha(6);
                option.setBeta(6);
                option.setDepth(50);
                option.setViewDistance(25);
                chart.setOptions3D(option);
            }
        }),
        /**
         * Column data is also checked against BarChartDataImpl, and its stacking goes to the
         * column plot options.
         */
        COLUMN("column", (chart, info) -> {
            if (info instanceof BarChartDataImpl) {
                SChart.ChartGrouping grouping = ((BarChartDataImpl) info).getGrouping();
                if (grouping == SChart.ChartGrouping.STACKED) {
                    chart.getPlotOptions().getColumn().setStacking("normal");
                } else if (grouping == SChart.ChartGrouping.PERCENT_STACKED) {
                    chart.getPlotOptions().getColumn().setStacking("percent");
                }
            }
            if (info.getChart().isThreeD()) {
                Options3D option = chart.getOptions3D();
                option.setEnabled(true);
                option.setAlpha(6);
                option.setBeta(6);
                option.setDepth(50);
                option.setViewDistance(25);
                chart.setOptions3D(option);
            }
        }),
        /**
         * BUBBLE, OF_PIE, RADAR, SURFACE and OTHER only set the type string.
         */
        BUBBLE("bubble"),
        /**
         * A doughnut is a pie with a hole of DOUGHNUT_INNER_SIZE, with the sheet series colors
         * used as slice colors; it has no 3D branch.
         */
        DOUGHNUT("pie", (chart, info) -> {
            PlotOptions pOptions = chart.getPlotOptions();
            pOptions.getPie().setShowInLegend(true);
            pOptions.getPie().setInnerSize(DOUGHNUT_INNER_SIZE);
            List<SColor> colors = ((AbstractChartAdv) info.getChart()).getSeriesColors();
            if (!colors.isEmpty()) {
                pOptions.getPie().setColors(
                        colors.stream().map(c -> new Color(c.getHtmlColor()))
                                .collect(Collectors.toList())
                );
            }
        }),
        LINE("line", (chart, info) -> {
            if (info instanceof LineChartDataImpl) {
                SChart.ChartGrouping grouping = ((LineChartDataImpl) info).getGrouping();
                if (grouping == SChart.ChartGrouping.STACKED) {
                    chart.getPlotOptions().getLine().setStacking("normal");
                } else if (grouping == SChart.ChartGrouping.PERCENT_STACKED) {
                    chart.getPlotOptions().getLine().setStacking("percent");
                }
            }
            if (info.getChart().isThreeD()) {
                Options3D option = chart.getOptions3D();
                option.setEnabled(true);
                option.setAlpha(6);
                option.setBeta(6);
                option.setDepth(50);
                option.setViewDistance(25);
                chart.setOptions3D(option);
            }
        }),
        OF_PIE("ofpie"),
        PIE("pie", (charts, info) -> {
            PlotOptions pOptions = charts.getPlotOptions();
            pOptions.getPie().setShowInLegend(true);
            List<SColor> colors = ((AbstractChartAdv) info.getChart()).getSeriesColors();
            if (!colors.isEmpty()) {
                pOptions.getPie().setColors(
                        colors.stream().map(c -> new Color(c.getHtmlColor()))
                                .collect(Collectors.toList())
                );
            }
            // 3D pies tilt by an alpha of 50 and put their depth on the pie plot options rather
            // than on Options3D.
            if (info.getChart().isThreeD()) {
                Options3D option = charts.getOptions3D();
                option.setEnabled(true);
                option.setAlpha(50);
                option.setBeta(0);
                pOptions.getPie().setDepth(35);
                charts.setOptions3D(option);
            }
        }),
        RADAR("radar"),
        /**
         * Scatter has no stacking, only 3D options with its own alpha, beta, depth and view
         * distance.
         */
        SCATTER("scatter", (chart, info) -> {
            if (info.getChart().isThreeD()) {
                Options3D option = chart.getOptions3D();
                option.setEnabled(true);
                option.setAlpha(10);
                option.setBeta(30);
                option.setDepth(250);
                option.setViewDistance(5);
                chart.setOptions3D(option);
            }
        }),
        SURFACE("surface"),

        /**
         * Returned by getMapper for unknown or null types.
         */
        OTHER("")
        ;

        @FunctionalInterface
        interface Setting {
            void doSetting(ZssCharts charts, SChartData info);
        }

        String innerType;
        /**
         * Null for constants built with the one-argument constructor, in which case doSetting only
         * sets the type.
         */
        Setting setting;

        TypeMapper(String innerType) {
            this.innerType = innerType;
        }

        TypeMapper(String innerType, Setting setting) {
            this.innerType = innerType;
            this.setting = setting;
        }

        void doSetting(ZssCharts charts, SChartData info) {
            charts.setType(innerType);
            if (setting != null) {
                setting.doSetting(charts, info);
            }
        }
    }

    /**
     * Gives the zIndex for each type; higher values are drawn above lower ones. For example,
     * SCATTER (8) is above LINE (6), which is above COLUMN (5). PIE has no case and gets 0, the
     * lowest value.
     */
    private static int getSeriesIndex(SChart.ChartType chartType) {
        switch (chartType) {
            case AREA:
                return 3;
            case BAR:
                return 4;
            case COLUMN:
                return 5;
            case BUBBLE:
                return 9;
            case DOUGHNUT:
                return 2;
            case LINE:
                return 6;
            case OF_PIE:
                return 1;
            case RADAR:
                return 7;
            case SCATTER:
                return 8;
            case SURFACE:
                return 10;
            case STOCK:
                return 11;
            default:
                return 0;
        }
    }

    /**
     * TOP and BOTTOM center horizontally, TOP_RIGHT aligns right, and other positions use their
     * lowercased toString. Null gives "right", though getLegend never passes null.
     */
    private static String getLegendHorizontalAlign(SChart.ChartLegendPosition legendPosition) {
        if (legendPosition == SChart.ChartLegendPosition.TOP || legendPosition == SChart.ChartLegendPosition.BOTTOM)
            return "center";
        else if (legendPosition == SChart.ChartLegendPosition.TOP_RIGHT)
            return "right";
        else if (legendPosition != null)
            return legendPosition.toString().toLowerCase();
        return "right";
    }

    /**
     * LEFT and RIGHT give "middle", TOP_RIGHT gives "top", and other positions use their
     * lowercased toString; null gives "middle".
     */
    private static String getLegendVerticalAlign(SChart.ChartLegendPosition legendPosition) {
        if (legendPosition == SChart.ChartLegendPosition.LEFT || legendPosition == SChart.ChartLegendPosition.RIGHT)
            return "middle";
        else if (legendPosition == SChart.ChartLegendPosition.TOP_RIGHT)
            return "top";
        else if (legendPosition != null)
            return legendPosition.toString().toLowerCase();
        return "middle";
    }

    private static void setChartTitle(ZssCharts charts, SChart chartInfo) {
        AbstractChartAdv chartAdv = (AbstractChartAdv) chartInfo;
        String t = null;
        Title title = new Title();
        // Title text is null when titles are hidden. When the auto title is deleted, the sheet
        // title is used only if it is non-empty. Otherwise the code tries the sheet title, then
        // the first series name, then "Chart Title". isAutoTitleDeleted may return null, which
        // Boolean.TRUE.equals treats as false.
        if (chartAdv.isShowTitle()) {
            t = chartInfo.getTitle();
            if (Boolean.TRUE.equals(chartAdv.isAutoTitleDeleted())) {
                if (Strings.isEmpty(t)) {
                    t = null;
                }
            } else { //&& title show. need to set a default name.
                if (Strings.isEmpty(t)) {
                    t = getFirstSeriesTitle(chartInfo);
                }
                if (Strings.isEmpty(t)) {
                    t = "Chart Title"; //default title.
                }
            }
        }
        // A Title object is always set, even with null text, replacing any previous title.
        title.setAlign("center");
        title.setText(t);
        charts.setTitle(title);
    }

    /**
     * get the first series name for the chart
     * only pie chart or general chart that only has one series has series title
     * other chart has no series title.
     */
    private static String getFirstSeriesTitle(SChart chartInfo) {
        // Only a chart with exactly one chart data can yield a name: for a pie type, or for data
        // with exactly one series, it returns the name of series 0, which may itself be null or
        // empty.
        List<SChartData> chartData = ((AbstractChartAdv) chartInfo).getChartData();
        if (chartData.size() == 1) { //just to make it simple, never deal with grouped chart.
            SChartData firstData = chartData.get(0);
            if (firstData instanceof SGeneralChartData) {
                SGeneralChartData cd = (SGeneralChartData) firstData;
                if (cd.getType() == SChart.ChartType.PIE || cd.getNumOfSeries() == 1) {
                    return cd.getSeries(0).getName();
                }
            }
        }
        return null;
    }

    /**
     * Resolves the chart axis index for a chart data by checking its category axis id first, then
     * each value axis id in list order; returns -1 when none of them is in the map.
     */
    private static int getAxisIndex(GeneralChartDataImpl chartData, Map<Long, Integer> axisMap) {
        SChartAxis catAxis = chartData.getCategoryAxis();
        if (catAxis != null) {
            long catAxId = catAxis.getId();
            if (axisMap.containsKey(catAxId)) {
                return axisMap.get(catAxId);
            }
        }
        List<SChartAxis> valAxes = chartData.getValueAxes();
        if (valAxes != null) {
            for (SChartAxis valAxis : valAxes) {
                long valAxId = valAxis.getId();
                if (axisMap.containsKey(valAxId)) {
                    return axisMap.get(valAxId);
                }
            }
        }
        return -1;
    }
}
