/*
 * Defines one built-in table style as a single shared instance built from static element
 * constants. The stripes and both edge columns share one solid fill, and every bordered element
 * shares one medium border line.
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

public class TableStyleDark1 extends TableStyleImpl {

	private TableStyleDark1(){
		// Elements go in the order whole table, column stripe, row stripe, last column, first
		// column, header row and total row; the four trailing slots stay null.
		super("TableStyleDark1", D1_Whole_Table, D1_Col_Stripe1, 1, null,
				1, D1_Row_Stripe1, 1, null, 1, D1_Last_Col, D1_First_Col, 
				D1_Header_Row, D1_Total_Row, null, null, null, null);
	}
	
	/*
	 *All the Reference fill
	 */
	private static final ExtraFillImpl D1_General_Fill= new ExtraFillImpl(SFill.FillPattern.SOLID, "404040", "404040");
	
	/*
	 * All the Reference Border-Line
	 */
	private static final BorderLineImpl D1_Border_Line= new BorderLineImpl(SBorder.BorderType.MEDIUM, "FFFFFF");
	
	
	/*
	 * Table style elements
	 */
	private static final STableStyleElem D1_Whole_Table= new TableStyleElemImpl(new FontImpl("FFFFFF", false, false, false, SFont.Underline.NONE), 
			new ExtraFillImpl(SFill.FillPattern.SOLID, "737373", "737373"), null);
	private static final STableStyleElem D1_Col_Stripe1= new TableStyleElemImpl(null, 
			D1_General_Fill, null);
	/**
	 * The row stripe is the column stripe object itself, so the two stripes always style alike.
	 */
	private static final STableStyleElem D1_Row_Stripe1= D1_Col_Stripe1;
	/**
	 * Both edge columns use the shared fill and border line but put the line in different
	 * BorderImpl slots: the first slot here, the third for the first column.
	 */
	private static final STableStyleElem D1_Last_Col= new TableStyleElemImpl(new FontImpl("FFFFFF", true, false, false, SFont.Underline.NONE), 
			D1_General_Fill, new BorderImpl(D1_Border_Line, null, null, null, null, null, null));
	private static final STableStyleElem D1_First_Col= new TableStyleElemImpl(new FontImpl("FFFFFF", true, false, false, SFont.Underline.NONE), 
			D1_General_Fill, new BorderImpl(null, null, D1_Border_Line, null, null, null, null));
	private static final STableStyleElem D1_Total_Row= new TableStyleElemImpl(new FontImpl("FFFFFF", true, false, false, SFont.Underline.NONE), 
			new ExtraFillImpl(SFill.FillPattern.SOLID, "272727", "272727"), new BorderImpl(null, D1_Border_Line, null, null, null, null, null));
	private static final STableStyleElem D1_Header_Row= new TableStyleElemImpl(new FontImpl("FFFFFF", true, false, false, SFont.Underline.NONE), 
			new ExtraFillImpl(SFill.FillPattern.SOLID, "000000", "000000"), new BorderImpl(null, null, null, D1_Border_Line, null, null, null));
	
	/**
	 * Kept after every element constant because static fields initialize in textual order; above
	 * them, the private constructor would receive null elements.
	 */
	public static final TableStyleDark1 instance= new TableStyleDark1();
}
