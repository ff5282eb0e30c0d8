/*
 * Tests DependencyTableEx against a book "B" whose sheet order is a mutable list, so a test can
 * add, remove or move sheets and then tell the table. The tests cover chained and direct dependent
 * lookups across overlapping areas, region precedents, removals, the dependent cache kept in the
 * current execution, sheet indices that shift or move, a ref whose sheet appears only later, and
 * merging. Every test gets fresh fields, and the current execution is cleared after each one so no
 * cache carries over.
 */
package io.ixdano.model.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.keikai.model.SBook;
import io.keikai.model.impl.sys.DependencyTableImpl;
import io.keikai.model.impl.sys.RefImpl;
import io.keikai.model.sys.dependency.ColumnPrecedentRef;
import io.keikai.model.sys.dependency.ConditionalRef;
import io.keikai.model.sys.dependency.Ref;
import io.keikai.model.sys.dependency.StyleRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;

class DependencyTableExTest {

	private final List<String> sheets = new ArrayList<String>(List.of("S1", "S2"));
	/**
	 * The book's sheet lookup is the list's indexOf, which gives -1 for a name not in the list.
	 */
	private final SBook book = sheets::indexOf;
	private final DependencyTableEx table = newTable();

	private DependencyTableEx newTable() {
		DependencyTableEx table = new DependencyTableEx();
		table.setBookSeries(name -> "B".equals(name) ? book : null);
		return table;
	}

	static Ref cell(String sheet, int row, int column) {
		return new RefImpl(Ref.RefType.CELL, "B", sheet, null, row, column, row, column);
	}

	static Ref area(String sheet, int row, int column, int lastRow, int lastColumn) {
		return new RefImpl(Ref.RefType.AREA, "B", sheet, null, row, column, lastRow, lastColumn);
	}

	static Ref indirect(String name) {
		// An indirect ref carries its name where the sheet goes and -1 for every bound, so it
		// covers no cells.
		return new RefImpl(Ref.RefType.INDIRECT, "B", name, null, -1, -1, -1, -1);
	}

	/**
	 * a1 is S1!A1 (row 0, column 0), a2 the cell below it, and b1 and c1 the next two columns
	 * along row 0.
	 */
	private final Ref a1 = cell("S1", 0, 0), a2 = cell("S1", 1, 0), b1 = cell("S1", 0, 1), c1 = cell("S1", 0, 2);
	private final Ref a1a3 = area("S1", 0, 0, 2, 0);

	@AfterEach
	void leaveExecution() {
		// Tests that set an execution would otherwise leave it, and its cache, in place for the
		// next test.
		Executions.setCurrent(null);
	}

	@Test
	void findsDependentsThroughOverlapsAndChains() {
		table.add(b1, a1a3);
		table.add(c1, b1);
		ConditionalRef format = new ConditionalRef("B", "S1", 0, 1, 0, 1);
		table.add(format, c1);

		// A2 lies inside A1:A3, so b1 depends on it, c1 on b1 and the conditional format on c1;
		// StyleRef.inst is expected alongside them once a ConditionalRef is among the dependents.
		assertEquals(Set.of(b1, c1, format, StyleRef.inst), table.getDependents(a2));
		assertEquals(table.getDependents(a2), table.getRegionDependents(a2));
		assertEquals(Set.of(b1), table.getDirectDependents(a2));
		assertEquals(Set.of(c1), table.getDirectRegionDependents(b1));
		assertTrue(table.getDependents(cell("S1", 5, 0)).isEmpty());
	}

	@Test
	void directRegionDependentsPassThroughNonRegionRefs() {
		Ref name = indirect("total");
		table.add(name, a1);
		table.add(c1, name);
		// The indirect name is not a region, so the direct region lookup goes through it and
		// reaches c1.
		assertEquals(Set.of(c1), table.getDirectRegionDependents(a1));
	}

	@Test
	void executionCachesDependentsUntilTheyChange() {
		Execution execution = new Execution();
		Executions.setCurrent(execution);
		table.add(b1, a1);
		assertEquals(Set.of(b1), table.getDirectDependents(a1));
		// The first lookup stores its result in the execution under DEPENDENT_CACHE, keyed by the
		// ref that was asked about.
		Map<?, ?> cache = (Map<?, ?>) execution.getAttribute(DependencyTableEx.DEPENDENT_CACHE);
		assertEquals(Set.of(b1), cache.get(a1));

		table.add(c1, a1);
		// Adding a relation must drop the cached entry, or only b1 would come back here.
		assertEquals(Set.of(b1, c1), table.getDirectDependents(a1));
		table.clearDependents(c1);
		assertEquals(Set.of(b1), table.getDirectDependents(a1));

		assertTrue(table.getDirectDependents(a2).isEmpty());
		table.add(c1, a1a3);
		// A2 was cached as having no dependents; adding an area that contains it must drop that
		// entry too.
		assertEquals(Set.of(c1), table.getDirectDependents(a2));
	}

	@Test
	void findsRegionPrecedentsInsideRegions() {
		Ref d5 = cell("S1", 4, 3), e1 = cell("S1", 0, 4);
		Ref name = indirect("rate");
		ColumnPrecedentRef column = new ColumnPrecedentRef("B", "S1", 0, 5, 9, 5);
		table.add(a2, d5);
		table.add(b1, a1a3);
		table.add(b1, name);
		table.add(name, e1);
		table.add(b1, column);
		table.add(column, cell("S1", 0, 6));

		// Region precedents of b1 are A1:A3 itself and E1, reached through the indirect name;
		// neither the column precedent nor its cell G1 is expected. The chained lookup also
		// reaches D5, because a2 inside A1:A3 depends on it.
		assertEquals(Set.of(a1a3, e1), table.getDirectRegionPrecedents(b1));
		assertTrue(table.getRegionPrecedents(b1).containsAll(Set.of(a1a3, d5)));
		assertTrue(table.getDirectRegionPrecedents(c1).isEmpty());
	}

	@Test
	void removesRelations() {
		table.add(b1, a1a3);
		table.add(c1, b1);
		table.del(c1, b1);
		assertEquals(Set.of(b1), table.getDependents(a2));
		table.clearDependents(b1);
		assertTrue(table.getDependents(a2).isEmpty());
		// Once cleared, b1 has no precedents left, and the direct lookup gives null rather than an
		// empty set.
		assertNull(table.getDirectPrecedents(b1));
	}

	@Test
	void clearDependentsKeepsPrecedentsOfTheSkippedType() {
		Ref name = indirect("list");
		table.add(b1, a1);
		table.add(b1, name);
		// Precedents of the type given are kept: b1's link to the indirect name stays, its link to
		// A1 goes.
		table.clearDependents(b1, Ref.RefType.INDIRECT);
		assertTrue(table.getDependents(a1).isEmpty());
		assertEquals(Set.of(b1), table.getDependents(name));
	}

	@Test
	void clearsIndirectPrecedentNothingDependsOnAnyMore() {
		Ref name = indirect("INDIRECT(\"A1\")");
		table.add(name, a1);
		table.add(b1, name);
		assertEquals(Set.of(name, b1), table.getDependents(a1));
		// Clearing b1 also drops the indirect name that only b1 used, and with it the name's own
		// link to A1.
		table.clearDependents(b1);
		assertTrue(table.getDependents(a1).isEmpty());
	}

	@Test
	void followsSheetsThatShiftOrMove() {
		Ref s2a1 = cell("S2", 0, 0), s2b1 = cell("S2", 0, 1);
		table.add(s2b1, s2a1);

		sheets.add(0, "S0");
		// S0 is inserted at index 0, so every stored index from 0 upward rises by one; next, S1 is
		// removed at index 1 and higher indices fall by one; last, S2 moves from index 1 to 0.
		table.adjustSheetIndex("B", 0, 1);
		assertEquals(Set.of(s2b1), table.getDependents(s2a1));

		sheets.remove("S1");
		table.adjustSheetIndex("B", 1, -1);
		assertEquals(Set.of(s2b1), table.getDependents(s2a1));

		sheets.remove("S2");
		sheets.add(0, "S2");
		table.moveSheetIndex("B", 1, 0);
		assertEquals(Set.of(s2b1), table.getDependents(s2a1));
	}

	@Test
	void sheetTrackerFollowsItsExamples() {
		sheets.clear();
		for (int i = 0; i < 8; i++) {
			sheets.add("S" + i);
		}
		SheetTracker tracker = new SheetTracker(book, 100, 100);
		Ref s2to5 = track(tracker, "S2", "S5"), s0to3 = track(tracker, "S0", "S3");
		// One sheet inserted at index 2: S2..S5 starts at 2, so the whole range moves to 3..6,
		// while S0..S3 only spans index 2, so just its end grows, to 0..4.
		tracker.adjustSheetIndex(2, 1);
		assertBounds(3, 6, s2to5);
		assertBounds(0, 4, s0to3);

		tracker = new SheetTracker(book, 100, 100);
		Ref s4to6 = track(tracker, "S4", "S6"), s0to3Deleted = track(tracker, "S0", "S3");
		// Three sheets are deleted from index 2 (S2 to S4): S4..S6 keeps S5 and S6, now 2..3, and
		// S0..S3 keeps S0 and S1, 0..1, which is the single ref that still overlaps S1.
		tracker.adjustSheetIndex(2, -3);
		assertBounds(2, 3, s4to6);
		assertBounds(0, 1, s0to3Deleted);
		assertEquals(1, tracker.overlaps(cell("S1", 0, 0)).size());

		tracker = new SheetTracker(book, 100, 100);
		Ref s1 = track(tracker, "S1", null), s2to3 = track(tracker, "S2", "S3"), s1to4 = track(tracker, "S1", "S4");
		// Moving sheet 1 to 3 takes S1 to 3, shifts S2..S3 down to 1..2, and leaves S1..S4 at
		// 1..4, since it spans both ends of the move.
		tracker.moveSheetIndex(1, 3);
		assertBounds(3, 3, s1);
		assertBounds(1, 2, s2to3);
		assertBounds(1, 4, s1to4);

		// An unknown last sheet collapses the range to its first sheet, while an unknown first
		// sheet gives no interval at all.
		assertBounds(1, 1, track(new SheetTracker(book, 100, 100), "S1", "Missing"));
		assertNull(new SheetTracker(book, 100, 100).insertRef(cell("Missing", 0, 0)));
	}

	private static Ref track(SheetTracker tracker, String sheet, String lastSheet) {
		return tracker.insertRef(new RefImpl(Ref.RefType.CELL, "B", sheet, lastSheet, 0, 0, 0, 0)).getPayload();
	}

	private static void assertBounds(int low, int high, Ref tracked) {
		assertEquals(low + ":" + high, tracked.getSheetIndex() + ":" + tracked.getLastSheetIndex());
	}

	@Test
	void queuedRefIsFoundOnceItsSheetExists() {
		Executions.setCurrent(new Execution());
		Ref s3a1 = cell("S3", 0, 0);
		table.add(b1, s3a1);
		// S3 is not yet in the book, so nothing is found through it.
		assertTrue(table.getEvaluatedDependents(s3a1).isEmpty());

		sheets.add("S3");
		// Once S3 exists, the plain lookup still misses b1, but the evaluated lookup finds it.
		assertTrue(table.getDependents(s3a1).isEmpty());
		assertEquals(Set.of(b1), table.getEvaluatedDependents(s3a1));
	}

	@Test
	void mergesAnotherTableAndRefusesOtherTypes() {
		DependencyTableEx other = newTable();
		other.add(b1, a1a3);
		table.merge(other);
		assertEquals(Set.of(b1), table.getDependents(a2));

		DependencyTableEx ex = newTable();
		DependencyTableImpl plain = new DependencyTableImpl();
		plain.add(b1, a1a3);
		// Merging a plain DependencyTableImpl keeps b1's direct precedent but not the area
		// indexing, so A2 finds no dependents.
		ex.merge(plain);
		assertEquals(Set.of(a1a3), ex.getDirectPrecedents(b1));
		assertTrue(ex.getDependents(a2).isEmpty());
	}
}
