/*
 * Turns a spreadsheet chart model into Highcharts axis settings on a ZssCharts. prepareAxes maps
 * each model axis to an x or y chart axis and fills the id-to-index maps. drawAxisLabelTick then
 * reads those maps together with ranges an AxisRanger has gathered from scanned points. drawAxis
 * instead takes its ranges from the series data already on the chart and also installs a tooltip
 * formatter. Both paths end in setupAxis, which picks rounded tick positions and, for axes that
 * carry a number format, attaches a JavaScript label formatter holding the labels formatted in
 * Java.
 */
package io.ixdano.util;

import io.keikai.json.JSONArray;
import io.keikai.model.SChart;
import io.keikai.model.SChart.BarDirection;
import io.keikai.model.SChart.ChartGrouping;
import io.keikai.model.SChart.ChartType;
import io.keikai.model.SChartAxis;
import io.keikai.model.chart.SChartData;
import io.keikai.model.chart.SGeneralChartData;
import io.keikai.model.impl.AbstractChartAdv;
import io.keikai.model.impl.AbstractChartAxisAdv;
import io.keikai.model.impl.chart.CategoryAxisImpl;
import io.keikai.model.impl.chart.GeneralChartDataImpl;
import io.keikai.model.impl.sys.FormatEngineImpl;
import io.keikai.model.sys.format.FormatContext;
import io.keikai.model.sys.format.FormatEngine;
import io.keikai.model.util.Strings;
import io.keikai.ui.impl.JavaScriptValue;
import io.ixdano.ui.ZssCharts;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.chart.Axis;
import org.zkoss.chart.Point;

/**
 * Holds only static helpers and two nested range classes, so it keeps no state between calls apart
 * from the per-thread DecimalFormat.
 */
class HighchartsAxisHelper {
    private static final String X = "x";
    private static final String Y = "y";
    private static final String LOW = "low";
    private static final String HIGH = "high";
    /**
     * Width passed to the format engine for every axis label and tooltip value this class
     * produces.
     */
    private static final int CELL_WIDTH = 12;

    /**
     * Formats a value axis only when it has a non-blank format and at least one point has a value.
     * It then sets its ticks and labels, and swaps the default tooltip for one that shows the
     * formatted values. Pie through area charts format only the first value axis. Scatter and
     * bubble charts can format two or three axes, and the tooltip index of each formatted axis
     * depends on which ones succeeded.
     */
    static void drawAxis(ZssCharts chart, SChart chartInfo){
        Axis axis;
        switch (chartInfo.getType()) {
            case PIE:
            case DOUGHNUT:
            case BAR:
            case COLUMN:
            case LINE:
            case AREA:
                // getHighLow reads each point's own y value and not the stack totals, so stacked
                // and percent-stacked groupings keep the chart's default axis.
                if (!chartInfo.getValueAxises().isEmpty() && chartInfo.getGrouping() != ChartGrouping.STACKED
                        && chartInfo.getGrouping() != ChartGrouping.PERCENT_STACKED) {
                    axis = chart.getYAxis();
                    if (axis != null) {
                        SChartAxis saxis = chartInfo.getValueAxises().get(0);
                        Map<String, Double> hlmap = getHighLow(chart, Y);
                        // An empty map means no point has a y value. A false result means the axis
                        // has no format. In both cases the tooltip is left untouched.
                        if (hlmap.isEmpty() || !setupAxis(axis, saxis, hlmap.get(HIGHEST), hlmap.get(LOWEST)))
                            return;
                        Map<SChartAxis, AxisGetter> axisGetters = new HashMap<>(2);
                        axisGetters.put(saxis, getAxisGetter(Y));
                        // The escaped single quotes are needed because setupTooltip embeds this
                        // pattern inside a single-quoted JavaScript string. With a single axis
                        // getter, formatted[0] is the only entry.
                        setupTooltip(chart, axisGetters, "\\'<span style=\"font-size: 10px\">\\' + this.key + \\'</span>" +
                                "<br/><span style=\"color:\\' + this.series.color + \\'\">\\' + this.series.name +" +
                                " \\':</span><b>\\' + this.formatted[0][this.series.index][this.point.index] + \\'</b>" +
                                "<br/>\\'");
                    }
                }
                break;
            // In horizontal scatter charts the first value axis drives the chart's y axis and the
            // second drives x. Otherwise the first drives x. The LinkedHashMap keeps insertion
            // order, so tooltip indexes follow the order of the put calls.
            case SCATTER: {
                int size = chartInfo.getValueAxises().size();
                final Axis chartXAxis = chart.getXAxis();
                final Axis chartYAxis = chart.getYAxis();
                boolean isYDid = false, isXDid = false;
                SChartAxis xaxis, yaxis;
                Map<String, Double> hlmap;
                final Map<SChartAxis, AxisGetter> axisGetters = new LinkedHashMap<>(2);
                boolean horizontal = chartInfo.getBarDirection() == BarDirection.HORIZONTAL;
                if (horizontal) {
                    if (size > 0 && chartYAxis != null) {
                        yaxis = chartInfo.getValueAxises().get(0);
                        hlmap = getHighLow(chart, Y);
                        if (!hlmap.isEmpty()) {
                            isYDid = setupAxis(chartYAxis, yaxis, hlmap.get(HIGHEST), hlmap.get(LOWEST));
                            if (isYDid)
                                axisGetters.put(yaxis, getAxisGetter(Y));
                        }
                    }

                    if (size > 1 && chartXAxis != null) {
                        xaxis = chartInfo.getValueAxises().get(1);
                        hlmap = getHighLow(chart, X);
                        if (!hlmap.isEmpty()) {
                            isXDid = setupAxis(chartXAxis, xaxis, hlmap.get(HIGHEST), hlmap.get(LOWEST));
                            if (isXDid)
                                axisGetters.put(xaxis, getAxisGetter(X));
                        }
                    }
                } else {
                    if (size > 0 && chartXAxis != null) {
                        xaxis = chartInfo.getValueAxises().get(0);
                        hlmap = getHighLow(chart, X);
                        if (!hlmap.isEmpty()) {
                            isXDid = setupAxis(chartXAxis, xaxis, hlmap.get(HIGHEST), hlmap.get(LOWEST));
                            if (isXDid)
                                axisGetters.put(xaxis, getAxisGetter(X));
                        }
                    }
                    if (size > 1 && chartYAxis != null) {
                        yaxis = chartInfo.getValueAxises().get(1);
                        hlmap = getHighLow(chart, Y);
                        if (!hlmap.isEmpty()) {
                            isYDid = setupAxis(chartYAxis, yaxis, hlmap.get(HIGHEST), hlmap.get(LOWEST));
                            if (isYDid)
                                axisGetters.put(yaxis, getAxisGetter(Y));
                        }
                    }
                }
                if (axisGetters.size() > 0) {
                    // formatted holds only the formatted axes, in the order they were put above.
                    setupTooltip(chart, axisGetters, "\\'<span style=\"color:\\' + this.series.color + \\'\">\\' +" +
                            " this.series.name + \\'</span><br/>x: <b>\\' +" +
                            (isXDid ? "this.formatted[" + (horizontal && isYDid ? 1 : 0) + "][this.series.index][this.point.index]" : "this.point.x") +
                            "+\\'</b><br/>y: <b>\\' + " +
                            (isYDid ? "this.formatted[" + (!horizontal && isXDid ? 1 : 0) + "][this.series.index][this.point.index]" : "this.point.y") +
                            "+\\'</b><br/>\\'");
                }
                break;
            }
            // The bubble y axis range and y tooltip values come from each point's low field, and
            // the size comes from its high field. The third value axis has no chart axis of its
            // own, so only its format is used, and only in the tooltip.
            case BUBBLE: {
                int size = chartInfo.getValueAxises().size();
                final Axis chartXAxis = chart.getXAxis();
                final Axis chartYAxis = chart.getYAxis();
                boolean isXDid = false, isYDid = false, isZDid = false;
                SChartAxis xaxis, yaxis, zaxis;
                Map<String, Double> hlmap;
                final Map<SChartAxis, AxisGetter> axisGetters = new LinkedHashMap<>(2);

                if (size > 0 && chartXAxis != null) {
                    xaxis = chartInfo.getValueAxises().get(0);
                    hlmap = getHighLow(chart, X);
                    if (!hlmap.isEmpty()) {
                        isXDid = setupAxis(chartXAxis, xaxis, hlmap.get(HIGHEST), hlmap.get(LOWEST));
                        if (isXDid)
                            axisGetters.put(xaxis, getAxisGetter(X));
                    }
                }
                if (size > 1 && chartYAxis != null) {
                    yaxis = chartInfo.getValueAxises().get(1);
                    hlmap = getHighLow(chart, LOW);
                    if (!hlmap.isEmpty()) {
                        isYDid = setupAxis(chartYAxis, yaxis, hlmap.get(HIGHEST), hlmap.get(LOWEST));
                        if (isYDid)
                            axisGetters.put(yaxis, getAxisGetter(LOW));
                    }
                }
                if (size > 2) {
                    zaxis = chartInfo.getValueAxises().get(2);
                    // Without a chart axis to set up, the size axis counts as formatted whenever
                    // it has a non-blank format.
                    isZDid = zaxis != null && !Strings.isBlank(zaxis.getFormat());
                    if (isZDid)
                        axisGetters.put(zaxis, getAxisGetter(HIGH));
                }

                if (axisGetters.size() > 0) {
                    // formatted holds only the formatted axes, in x, y, size order.
                    setupTooltip(chart, axisGetters, "\\'<span style=\"color:\\' + this.series.color + \\'\">\\' +" +
                            " this.series.name + \\':</span><br/>(\\' +" +
                            (isXDid ? "this.formatted[0][this.series.index][this.point.index]" : "this.point.x") +
                            "+ \\', \\' + " +
                            (isYDid ? "this.formatted[" + (isXDid ? 1 : 0) + "][this.series.index][this.point.index]" : "this.point.y") +
                            "+ \\'), Size:\\' + " +
                            (isZDid ? "this.formatted[" + (axisGetters.size() - 1) + "][this.series.index][this.point.index]" : "this.point.z"));
                }
                break;
            }
        }
    }

    /**
     * Sets ticks and labels for each value axis from the range the ranger collected. An axis is
     * skipped if its id is in neither map, if its index is beyond the chart's axis count, or if no
     * value was scanned for it. x-map entries are checked first.
     */
    static void drawAxisLabelTick(ZssCharts chart, SChart chartInfo, Map<Long, Integer> xAxisMap, Map<Long, Integer> yAxisMap, AxisRanger ranger, boolean containsBar) {
        Axis axis;
        List<SChartAxis> valAxes = chartInfo.getValueAxises();
        if(valAxes == null) return;

        // Reset on each axis. It becomes true only for value axes that prepareAxes moved onto the
        // x side of a bar chart. Those axes get tick positions but no label formatter.
        boolean skipFormat = false;
        for (SChartAxis valAxis : valAxes) {
            long id = valAxis.getId();
            axis = null;
            skipFormat = false;
            if (xAxisMap.containsKey(id)) {
                int index = xAxisMap.get(id);
                if (index < chart.getXAxisSize()) {
                    axis = chart.getXAxis(index);
                    if (containsBar) {
                        skipFormat = true;
                    }
                }
            } else if (yAxisMap.containsKey(id)) {
                int index = yAxisMap.get(id);
                if (index < chart.getyAxisSize()) {
                    axis = chart.getYAxis(index);
                }
            }
            if (axis != null) {
                // Index 0 is the maximum and index 1 the minimum, matching setupAxis's high, low
                // order.
                double[] maxMin = ranger.getMaxMin(id);
                if (maxMin != null) {
                    setupAxis(axis, valAxis, maxMin[0], maxMin[1], skipFormat);
                }
            }
        }
    }

    /**
     * Falls back to the index as text when i is past the last category. For example, with 3
     * categories, i = 4 gives "4".
     */
    static String getCategory(SGeneralChartData chartData, int i) {
        return i < chartData.getNumOfCategory() ? chartData.getCategory(i).toString() : Integer.toString(i);
    }

    /**
     * Assigns chart axis indexes in the order category, date, then value axes, counting x and y
     * separately from 0. It records each model axis id in xAxisMap or yAxisMap for
     * drawAxisLabelTick. When containsBar is true the sides are swapped: x-type model axes go to
     * chart y axes and the rest go to x axes.
     */
    @SuppressWarnings("unchecked")
    static void prepareAxes(ZssCharts chart, AbstractChartAdv chartInfo, boolean containsBar, Map<Long, Integer> xAxisMap, Map<Long, Integer> yAxisMap) {
        Axis axis;
        List<SChartAxis> axes = new ArrayList<>();
        axes.addAll(chartInfo.getCategoryAxises());
        axes.addAll(chartInfo.getDateAxises());
        axes.addAll(chartInfo.getValueAxises());
        int xAxisIndex = 0, yAxisIndex = 0;

        for (SChartAxis chartAxis : axes) {
            AbstractChartAxisAdv chartAxisAdv = (AbstractChartAxisAdv) chartAxis;
            long id = chartAxis.getId();
            int index;
            if (HighchartsAxisHelper.isXAxis(chartAxis)) {

                if (containsBar) {
                    // The post-increment uses the current count as this axis's index before moving
                    // on. This makes the first axis on each side index 0.
                    axis = chart.getYAxis(index = yAxisIndex++);
                    yAxisMap.put(id, index);
                } else {
                    axis = chart.getXAxis(index = xAxisIndex++);
                    xAxisMap.put(id, index);
                }
                if (chartAxisAdv.getPosition() == AbstractChartAxisAdv.Position.TOP) {
                    axis.setOpposite(true);
                }
            } else {
                if (containsBar) {
                    axis = chart.getXAxis(index = xAxisIndex++);
                    // Value axes moved to the x side of a bar chart get no tick marks and no axis
                    // line.
                    axis.setTickWidth(0);
                    axis.setLineWidth(0);
                    xAxisMap.put(id, index);
                } else {
                    axis = chart.getYAxis(index = yAxisIndex++);
                    yAxisMap.put(id, index);
                }
                if (chartAxisAdv.getPosition() == AbstractChartAxisAdv.Position.RIGHT) {
                    axis.setOpposite(true);
                }
            }

            axis.setReversed(false);
            axis.setReversedStacks(false);


            if (chartAxis instanceof CategoryAxisImpl) {
                // If several data sets share this category axis, each one overwrites the
                // categories set before it, so the last match wins.
                for (SChartData chartData : chartInfo.getChartData()) {
                    if (chartData instanceof GeneralChartDataImpl) {
                        GeneralChartDataImpl dataImpl = (GeneralChartDataImpl) chartData;
                        SChartAxis catAxis = dataImpl.getCategoryAxis();
                        if (catAxis != null && catAxis.getId() == id) {
                            int catNum = dataImpl.getNumOfCategory();
                            // The loop bound re-reads the category count, so getCategory's numeric
                            // fallback is never reached here.
                            String[] categories = new String[catNum];
                            for (int i = 0; i < dataImpl.getNumOfCategory(); i++) {
                                categories[i] = getCategory(dataImpl, i);
                            }
                            axis.setCategories(categories);
                            axis.setType("category");
                        }
                    }
                }
            }
            axis.setVisible(chartAxisAdv.isVisible());
            // Titles are cleared on every axis.
            axis.setTitle("");
            // Shows a 1-pixel grid only when the model axis has major gridlines.
            axis.setGridLineWidth(chartAxisAdv.hasMajorGridline() ? 1 : 0);
        }
    }

    /**
     * Boxes a point field as a Double, or returns defaultValue when the field is null.
     */
    private static Double number2Double(Number number, Double defaultValue) {
        return number != null ? Double.valueOf(number.doubleValue()) : defaultValue;
    }

    /**
     * Returns a reader for one point field, named by the X, Y, LOW or HIGH constants, and null for
     * any other name. getValue turns a missing field into 0.0 so every point still gets a tooltip
     * string. getNullableValue keeps it null so range scans can skip it.
     */
    private static AxisGetter getAxisGetter(String type) {
        if (X.equals(type)) {
            return new AxisGetter() {
                @Override
                public double getValue(Point p) {
                    return number2Double(p.getX(), 0.0);
                }

                @Override
                public Double getNullableValue(Point p) {
                    return number2Double(p.getX(), null);
                }
            };
        } else if (Y.equals(type)) {
            return new AxisGetter() {
                @Override
                public double getValue(Point p) {
                    return number2Double(p.getY(), 0.0);
                }

                @Override
                public Double getNullableValue(Point p) {
                    return number2Double(p.getY(), null);
                }
            };
        } else if (LOW.equals(type)) {
            return new AxisGetter() {
                @Override
                public double getValue(Point p) {
                    return number2Double(p.getLow(), 0.0);
                }

                @Override
                public Double getNullableValue(Point p) {
                    return number2Double(p.getLow(), null);
                }
            };
        } else if (HIGH.equals(type)) {
            return new AxisGetter() {
                @Override
                public double getValue(Point p) {
                    return number2Double(p.getHigh(), 0.0);
                }

                @Override
                public Double getNullableValue(Point p) {
                    return number2Double(p.getHigh(), null);
                }
            };
        }
        return null;
    }

    private static final String HIGHEST = "highest";
    private static final String LOWEST = "lowest";

    /**
     * Scans every point of every series for the named field and ignores points where it is null.
     * For example, y values 3, null and -2 give highest 3 and lowest -2. If no point had a value,
     * both sentinels are still untouched and an empty map is returned.
     */
    private static Map<String, Double> getHighLow(ZssCharts chart, String type) {
        double highest = -Double.MAX_VALUE, lowest = Double.MAX_VALUE;
        AxisGetter getter = getAxisGetter(type);
        Double value;
        for (int i = 0, size = chart.getSeriesSize(); i < size; i++) {
            for (Point point : chart.getSeries(i).getData()) {
                value = getter.getNullableValue(point);
                if (value == null) continue;
                if (value > highest)
                    highest = value;
                if (value < lowest)
                    lowest = value;
            }
        }

        if (Double.compare(highest, -Double.MAX_VALUE) == 0 && Double.compare(lowest, Double.MAX_VALUE) == 0) {
            return Collections.emptyMap();
        }
        Map<String, Double> map = new HashMap<>(2);
        map.put(HIGHEST, highest);
        map.put(LOWEST, lowest);
        return map;
    }

    /**
     * Precomputes formatted text as formatted[axisEntry][series][point], with one entry per key of
     * axisGetters, in the map's order. The JavaScript pattern reads from it.
     */
    private static void setupTooltip(ZssCharts chart, Map<SChartAxis, AxisGetter> axisGetters, String pattern) {
        // Builds a new format context and engine for each axis. Every point is formatted, with
        // missing values as 0, so the inner array positions line up with point.index in the
        // JavaScript.
        JSONArray<JSONArray<JSONArray<String>>> axisLabelArray = new JSONArray<>();

        for (SChartAxis axis : axisGetters.keySet()) {
            AxisGetter getter = axisGetters.get(axis);
            FormatContext formatContext = new FormatContext();
            FormatEngine formatEngine = new FormatEngineImpl();
            JSONArray<JSONArray<String>> seriesArray = new JSONArray<>();

            for (int i = 0, size = chart.getSeriesSize(); i < size; i++) {
                JSONArray<String> pointArray = new JSONArray<>();
                for (Point point : chart.getSeries(i).getData()) {
                    double value = getter.getValue(point);
                    pointArray.add(formatEngine.format(axis.getFormat(), value, formatContext, CELL_WIDTH).getText());
                }
                seriesArray.add(pointArray);
            }
            axisLabelArray.add(seriesArray);
        }

        String str = axisLabelArray.toJSONString();
        // The formatter assigns this.formatted only when it is not already set, and then evaluates
        // pattern against that array.
        chart.getTooltip().addExtraAttr("formatter", new JavaScriptValue("';;;;;if(!this.formatted) { this.formatted = " + str + ";} return " + pattern + ";;;'"));
    }


    /**
     * A model axis with no position counts as x only if it is a category axis. Otherwise only TOP
     * and BOTTOM count as x. A non-null axis must be an AbstractChartAxisAdv or the cast fails.
     */
    static boolean isXAxis(SChartAxis axis) {
        if (axis == null)
            return false;
        AbstractChartAxisAdv.Position position = ((AbstractChartAxisAdv) axis).getPosition();
        if (position == null)
            return axis.getType() == SChartAxis.SChartAxisType.CATEGORY;
        return position == AbstractChartAxisAdv.Position.TOP || position == AbstractChartAxisAdv.Position.BOTTOM;
    }

    /**
     * Sets the axis up with its labels formatted.
     */
    private static boolean setupAxis(Axis axis, SChartAxis saxis, double high, double low) {
        return setupAxis(axis, saxis, high, low, false);
    }
    /**
     * Returns false and changes nothing when the model axis has no format. Otherwise it picks a
     * rounded step and a first tick, lists ticks up to just past high, and formats each one. For
     * example, high 95 and low 10 give step 20 and ticks 0, 20, 40, 60, 80, 100, 120.
     */
    private static boolean setupAxis(Axis axis, SChartAxis saxis, double high, double low, boolean skipFormat) {
        if (saxis == null || Strings.isBlank(saxis.getFormat()))
            return false;
        final FormatContext formatContext = new FormatContext();
        final FormatEngine formatEngine = new FormatEngineImpl();
        final List<Number> ticks = new ArrayList<Number>(10);
        // Equal bounds are widened so the step is not zero. Both 0 become -1 to 1, and 4 and 4
        // become 2 to 6. For -4 and -4 the widening gives -6 and -2 after the swap, because half
        // of a negative high moves the bounds the wrong way.
        if(high == low) {
            if(high == 0) {
                high = 1;
                low = -1;
            } else {
                double range = high / 2;
                high += range;
                low -= range;
                if(high < low) {
                    double temp = low;
                    low = high;
                    high = temp;
                }
            }
        }
        // Data whose larger bound is at least 1.2 times the smaller one is anchored at zero. Low 0
        // with high above 0 divides by zero, giving infinity, which also counts. Mixed-sign data
        // gives a negative ratio and is reset to false below.
        boolean startFromZero = (low < 0 ? low / high : high / low) >= 1.2;
        final double distance;
        // When anchored at zero, the span to cover runs from zero to the bound farthest from it,
        // not from low to high.
        if (low >= 0 && high > 0) {
            distance = startFromZero ? high : high - low;
        } else if(low < 0 && high < 0) {
            distance = startFromZero ? -low : high - low;
        } else {
            distance = high - low;
            startFromZero = false;
        }
        //default is 1/8.
        double size = distance / 8;
        if(size == 0)
            size = high / 10;

        // normalize rounds the raw step to 1, 2, 5 or 10 times a power of ten. For example, 11.875
        // becomes 20.
        size = normalize(size, distance, high, low, startFromZero);
        JSONArray<String> axisLabelArray = new JSONArray<>();
        double tick;
        // The "0E00" pattern yields the step's decimal exponent. For example, 20 formats as
        // "2E01", so expIndex is 2 and the start is truncated toward zero to a multiple of 100. A
        // step of 0.5 gives "5E-01", so expIndex is 0.
        String sizeString = format.get().format(size);
        int eIndex = sizeString.indexOf("E");
        int expIndex = 1;
        if (eIndex > 0) {
            expIndex = Integer.parseInt(sizeString.substring(eIndex + 1)) + 1;
        }
        tick = (int) (low / Math.pow(10, expIndex)) * Math.pow(10, expIndex);
        if(low >= 0) {
            // For non-negative low, a start within one step below low is moved down one step. It
            // moves two steps if low or low minus the step lands exactly on it. A start farther
            // below is walked up until it is at most two steps under low.
            if(low - size <= tick) {
                if(low - size == tick || low == tick) {
                    tick -= size;
                }
                tick -= size;
            } else {
                while(low > tick + size * 2 && low != tick + size * 3) {
                    tick += size;
                }
            }
        } else {
            // For negative low, the start moves down until it lies at least one full step below
            // low. For example, low -7 with step 5 ends at -15.
            do {
                tick -= size;
            }while(low < tick + size);
        }

        // Non-negative data never gets a negative first tick, and anchored non-negative data
        // always starts at 0.
        if ((tick < 0 && low >= 0) || (low >= 0 && startFromZero)) {
            tick = 0;
        }
        ticks.add(tick);
        axisLabelArray.add(formatEngine.format(saxis.getFormat(), tick, formatContext, CELL_WIDTH).getText());
        tick += size;
        while(tick <= high) {
            ticks.add(tick);
            axisLabelArray.add(formatEngine.format(saxis.getFormat(), tick, formatContext, CELL_WIDTH).getText());
            tick += size;
        }
        // Anchored all-negative data keeps adding ticks up to and including the last one at or
        // below 0.
        if(startFromZero && (low < 0)) {
            if(low < 0) {
                while(tick <= 0) {
                    ticks.add(tick);
                    axisLabelArray.add(formatEngine.format(saxis.getFormat(), tick, formatContext, CELL_WIDTH).getText());
                    tick += size;
                }
            }
        } else {
            // Otherwise the first tick past high is always added.
            ticks.add(tick);
            axisLabelArray.add(formatEngine.format(saxis.getFormat(), tick, formatContext, CELL_WIDTH).getText());
        }
        // One more tick is added when the last one is within a third of a step above high. It is
        // always added for mixed-sign data.
        if(tick - size / 3 <= high || (low < 0 && !startFromZero)) {
            tick += size;
            ticks.add(tick);
            axisLabelArray.add(formatEngine.format(saxis.getFormat(), tick, formatContext, CELL_WIDTH).getText());
        }
        String str = axisLabelArray.toJSONString();

        // Tick positions are set even when skipFormat is true. The formatter finds each label by
        // the tick's position in tickPositions, so labels stay paired with ticks in list order.
        axis.setTickPositions(ticks);
        if (!skipFormat) {
            axis.getLabels().addExtraAttr("formatter", new JavaScriptValue("';;;;;if(!this.formatted) { " +
                    "this.formatted = " + str + ";" +
                    "}" +
                    "return this.formatted[this.axis.tickPositions.indexOf(this.pos)];" +
                    ";;'"));
        }
        return true;
    }

    /**
     * Used only to read a value's decimal exponent. One per thread, as DecimalFormat is not
     * thread-safe.
     */
    static final ThreadLocal<DecimalFormat> format = ThreadLocal.withInitial(() -> new DecimalFormat("0E00"));

    /**
     * Picks the step multiplier from the leading digit of size. Leading digits 6 to 9 always give
     * 10. Digits 3 to 5 give 10 only when more than 9 steps of 5 fit in distance. For example,
     * size 5.8 with distance 46.4 gives 46.4 / 5 = 9.28, so the step becomes 10.
     */
    private static double normalize(double size, double distance, double high ,double low, boolean startFromZero) {
        double exp10 = Math.log10(size);
        int exp = (int) Math.floor(exp10);
        double tens = Math.pow(10, exp);
        int num = (int) Math.floor(size / tens);
        switch (num) {
            case 0:
            case 1:
            case 2:
                // Applies to unanchored data that lies all on one side of zero. Negative bounds
                // are mirrored to positive first. The choice between 2 and 5 then compares low
                // with how far high sits above the power of ten at its exponent. For example, high
                // 30 and low 28 give div 20 and stand 8, which is below the threshold, so the step
                // is 5 times 0.1.
                if(!startFromZero && ((high > 0 && low >= 0) || (high <= 0 && low < 0))) {
                    if(low < 0) {
                        double high0 = high;
                        high = Math.abs(low);
                        low = Math.abs(high0);
                    }
                    String sizeString = format.get().format(high);
                    int eIndex = sizeString.indexOf("E");
                    int expIndex = 1;
                    if (eIndex > 0) {
                        expIndex = Integer.parseInt(sizeString.substring(eIndex + 1));
                    }
                    double div = high - Math.pow(10, expIndex);
                    double stand = low - div;
                    if(stand > 0.873015873015872 * Math.pow(10, expIndex)) {
                        num = 2;
                    } else {
                        num = 5;
                    }
                } else if(tens > 1 || distance <= 1) {
                    //Avoid distince is less than 1
                    if (distance/ (2 * tens) > 7) {
                        num = 5;
                    } else {
                        num = 2;
                    }
                } else {
                    // Reached when tens is at most 1 and distance is above 1. For example, size
                    // 1.5 with distance 12 becomes 5.
                    num = 5;
                }
                break;
            case 3:
            case 4:
            case 5:
                if (distance/ (5 * tens) > 9) {
                    num = 10;
                } else {
                    num = 5;
                }
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                num = 10;
                break;
        }
        return num * tens;
    }


    /**
     * Caches the value range of each value axis, keyed by axis id.
     */
    static class AxisRanger {

        /**
         * A cache is created the first time an id is scanned or queried. An unseen id therefore
         * gets an empty cache, and getMaxMin returns null for it.
         */
        private final Map<Long, AxisRangeCache> cacheMap = new HashMap<>();

        //when it's adding points, put in cache or update current cache.
        void scan(long id, ChartType chartType, Number index, Number value, ChartGrouping grouping) {
            getCache(id).scan(chartType, index, value, grouping);
        }

        double[] getMaxMin(long id) {
            return getCache(id).getMaxMin();
        }

        private AxisRangeCache getCache(long id) {
            if (cacheMap.containsKey(id)) {
                return cacheMap.get(id);
            } else {
                AxisRangeCache cache = new AxisRangeCache();
                cacheMap.put(id, cache);
                return cache;
            }
        }
    }

    private static class AxisRangeCache {
        private double min = Double.POSITIVE_INFINITY;
        private double max = Double.NEGATIVE_INFINITY;
        // chartType -> category -> value
        private Map<ChartType, Map<Number, Double>> stackedValues;

        /**
         * Points with a null category or value are ignored. Unstacked values update min and max at
         * once. Stacked values are summed per chart type and category, so the range reflects stack
         * totals rather than single points.
         */
        void scan(ChartType chartType, Number index, Number value, ChartGrouping grouping) {
            if (index == null || value == null)
                return;
            double v = value.doubleValue();
            if (grouping == SChart.ChartGrouping.STACKED || grouping == SChart.ChartGrouping.PERCENT_STACKED) {
                //Collect all related values
                if (stackedValues == null)
                    stackedValues = new HashMap<>();
                Map<Number, Double> map = stackedValues.computeIfAbsent(chartType, k -> new HashMap<>());

                if (map.containsKey(index)) {
                    //Sum all values from the same category
                    map.put(index, value.doubleValue() + map.get(index));
                } else {
                    map.put(index, value.doubleValue());
                }
            } else {
                if (v > max)
                    max = v;
                if (v < min)
                    min = v;
            }
        }

        /**
         * Folds the stack sums into the range. When all values lie on one side of zero, the range
         * is stretched to include zero. For example, sums 7 and 2 give max 7 and min 0. The result
         * is null when nothing was scanned, since min is still above max.
         */
        double[] getMaxMin() {
            if (stackedValues != null) {
                for (Map<Number, Double> m : stackedValues.values()) {
                    for (Double v : m.values()) {
                        if (v > max)
                            max = v;
                        if (v < min)
                            min = v;
                    }
                }
                if (max > 0 && min > 0) {
                    min = 0;
                } else if (max < 0 && min < 0) {
                    max = 0;
                }
            }

            return min > max ? null : new double[] {max, min};
        }
    }


    //helper class to get value depends on the type of chart
    private interface AxisGetter {
        /**
         * Returns the field as a number, with 0 for a missing value, so every point can be
         * formatted.
         */
        double getValue(Point p);
        /**
         * Returns null for a missing value so range scans can skip the point.
         */
        Double getNullableValue(Point p);
    }
}
