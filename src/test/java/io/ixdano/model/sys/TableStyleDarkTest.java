/*
 * Checks five built-in dark table styles: each holds its name and every element expected of it,
 * the row and column stripes are one shared style of size one, and there is no second stripe. Two
 * spot checks fix the header fill of the first style and the total row's double top border in
 * TableStyleDark10.
 */
package io.ixdano.model.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.keikai.model.SBorder;
import io.keikai.model.impl.TableStyleImpl;

import java.util.List;

import org.junit.jupiter.api.Test;

class TableStyleDarkTest {

	@Test
	void eachStyleHoldsItsNameAndElements() {
		List<TableStyleImpl> styles = List.of(TableStyleDark1.instance, TableStyleDark2.instance,
				TableStyleDark3.instance, TableStyleDark10.instance, TableStyleDark11.instance);
		List<String> names = List.of("TableStyleDark1", "TableStyleDark2", "TableStyleDark3", "TableStyleDark10",
				"TableStyleDark11");
		// The last argument of each assertion puts the style's name into any failure message.
		for (int i = 0; i < styles.size(); i++) {
			TableStyleImpl style = styles.get(i);
			assertEquals(names.get(i), style.getName());
			assertNotNull(style.getWholeTableStyle(), style.getName());
			assertNotNull(style.getColStripe1Style(), style.getName());
			// assertSame demands the very same object, so an equal copy would fail.
			assertSame(style.getColStripe1Style(), style.getRowStripe1Style(), style.getName());
			assertNotNull(style.getLastColumnStyle(), style.getName());
			assertNotNull(style.getFirstColumnStyle(), style.getName());
			assertNotNull(style.getHeaderRowStyle(), style.getName());
			assertNotNull(style.getTotalRowStyle(), style.getName());
			assertNull(style.getColStripe2Style(), style.getName());
			assertEquals(1, style.getColStripe1Size(), style.getName());
		}
		assertEquals("000000", TableStyleDark1.instance.getHeaderRowStyle().getFill().getFillColor());
		assertEquals(SBorder.BorderType.DOUBLE,
				TableStyleDark10.instance.getTotalRowStyle().getBorder().getTopLine().getBorderType());
	}
}
