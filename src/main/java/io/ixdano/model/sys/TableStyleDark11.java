/*
 * Defines one built-in table style as a single shared instance built from static element
 * constants. Only the total row has a border, and the first and last columns set a font but no
 * fill.
 */
package io.ixdano.model.sys;

import io.keikai.model.SBorder;
import io.keikai.model.SFill;
import io.keikai.model.SFont;
import io.keikai.model.STableStyleElem;
import io.keikai.model.impl.BorderImpl;
import io.keikai.model.impl.BorderLineImpl;
import io.keikai.model.impl.ExtraFillImpl;
import io.keikai.model.impl.FontImpl;
import io.keikai.model.impl.TableStyleElemImpl;
import io.keikai.model.impl.TableStyleImpl;

public class TableStyleDark11 extends TableStyleImpl {

	private TableStyleDark11(){
		// The whole-table constant is declared last among the elements but before instance, so it
		// is already set when this runs.
		super("TableStyleDark11", D11_Whole_Table, D11_Col_Stripe1, 1, null,
				1, D11_Row_Stripe1, 1, null, 1, D11_Last_Col, D11_First_Col,
				D11_Header_Row, D11_Total_Row, null, null, null, null);
	}

	/*
	 * Table style elements
	 */
	private static final STableStyleElem D11_Col_Stripe1= new TableStyleElemImpl(null, 
			new ExtraFillImpl(SFill.FillPattern.SOLID, "B6DDE8", "B6DDE8"), null);
	private static final STableStyleElem D11_Row_Stripe1= D11_Col_Stripe1;
	private static final STableStyleElem D11_Last_Col= new TableStyleElemImpl(new FontImpl("000000", true, false, false, SFont.Underline.NONE), 
			null, null);
	/**
	 * The first and last columns are one object, so they always carry the same font-only styling.
	 */
	private static final STableStyleElem D11_First_Col= D11_Last_Col;
	/**
	 * The only border in this style is a double line, held in BorderImpl's second slot.
	 */
	private static final STableStyleElem D11_Total_Row= new TableStyleElemImpl(new FontImpl("000000", true, false, false, SFont.Underline.NONE), 
			null, new BorderImpl(null, new BorderLineImpl(SBorder.BorderType.DOUBLE, "000000"), null, null, null, null, null));
	private static final STableStyleElem D11_Header_Row= new TableStyleElemImpl(new FontImpl("FFFFFF", false, false, false, SFont.Underline.NONE), 
			new ExtraFillImpl(SFill.FillPattern.SOLID, "F79646", "F79646"), null);
	private static final STableStyleElem D11_Whole_Table= new TableStyleElemImpl(null,
			new ExtraFillImpl(SFill.FillPattern.SOLID, "DBEEF3", "DBEEF3"), null);
	
	/**
	 * Must stay below every element constant, since static fields initialize top to bottom and the
	 * constructor reads them.
	 */
	public static final TableStyleDark11 instance= new TableStyleDark11();
}
