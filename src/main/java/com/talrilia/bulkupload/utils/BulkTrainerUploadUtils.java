/*
 * Reads an uploaded .xls workbook with Apache POI's HSSF classes and renders its first sheet as an
 * HTML fragment: an instructions card, then an editable table with one row for each spreadsheet
 * data row. readFile drives the pass. It skips the header row and sends each remaining row to
 * formatAndGetTableRow. That method fills blank cells with defaults in the in-memory row and then
 * calls getTableRow, which writes the table row and passes text cells through escapeHtml. readFile
 * numbers the rows from zero, and that number becomes part of every cell id.
 */
package com.talrilia.bulkupload.utils;

import com.talrilia.apps.dao.UUIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class BulkTrainerUploadUtils {
	
	public BulkTrainerUploadUtils() {
		super();
	}

	/**
	 * Returns the whole fragment as one string. An IOException from opening or parsing the
	 * workbook reaches the caller, while an exception from a single data row only drops that row.
	 */
	public String readFile(File storeFile) throws IOException{
	    FileInputStream file = new FileInputStream(storeFile);
	    HSSFWorkbook workbook = new HSSFWorkbook(file);
	    // Only the first sheet is read; any other sheets in the workbook are ignored.
	    HSSFSheet worksheet = workbook.getSheetAt(0);
	    Iterator<Row> rowIterator = worksheet.iterator();
	    // The first row is taken as the header and skipped, so the sheet must hold at least one
	    // row before the loop.
	    rowIterator.next();
	    
	   
	    String style="style='margin: 10px;    margin: 10px;border: 3px solid #FFC107;'"; 
	    
	   	String tableStyle="style='width: 98%;margin-left: 1%;margin-right: 1%;'";
	    
	    
	    StringBuilder tableString = new StringBuilder();
	   
	    tableString.append("<div class=\"card\"><h3 class='card-header primary-color white-text flex-center'>Instructions</h3><div class='card-block'>");
	    tableString.append("<label> <ul>   ");
	    tableString.append("<li> Name, email and mobile number are mandatory </li>   ");
	    tableString.append("<li> Please recheck the boxes with red color </li>   ");
	    tableString.append("<li> Make sure email address is valid and unique</li> <br>   ");
	    tableString.append("<li> Please click proceed once all the fields are accurate and valid</li> ");
	    tableString.append("</ul> </label>");
	    tableString.append("</div>");
	    tableString.append("</div>");
	    
	    
	    tableString.append("<div class='col-md-12'><div class=\"card\"><h3 class='card-header primary-color white-text flex-center'>Student List</h3><div class='card-block'>");
	    tableString.append("<table "+ tableStyle +" class='table table-striped table-bordered display responsive  dataTable datatable_report' "
				+ "id='datatable_report_"+"' data-graph_type='"+"' "
				+ " "+" data-graph_title='"+"' "
				+"data-graph_containter='report_container_"+"'>");
	    // Adding or moving a column needs the same change here and in getTableRow, whose cell
	    // order follows these headers.
	    tableString.append("<thead><tr>");
	    tableString.append("<th id='name' style='max-width:100px !important; word-wrap: break-word;'>Name</th>");
	    tableString.append("<th id='gender' style='max-width:100px !important; word-wrap: break-word;'>Gender</th>");
	    tableString.append("<th id='email' style='max-width:100px !important; word-wrap: break-word;'>e-mail</th>");
	    tableString.append("<th id='mobile' style='max-width:100px !important; word-wrap: break-word;'>Mobile</th>");
	    tableString.append("<th id='phone' style='max-width:100px !important; word-wrap: break-word;'>Phone</th>");
	    tableString.append("<th id='addressline1' style='max-width:100px !important; word-wrap: break-word;'>Address Line1</th>");
	    tableString.append("<th id='addressline2' style='max-width:100px !important; word-wrap: break-word;'>Address Line2</th>");
	    tableString.append("<th id='pincode' style='max-width:100px !important; word-wrap: break-word;'>pincode</th>");
	    tableString.append("</tr></thead>");
	    tableString.append("<tbody>");
	    // Data-row counter used as each row's row-id. It advances even when a row fails, so ids
	    // stay tied to sheet position and a dropped row leaves a gap, e.g. ids 0, 1, 3 when the
	    // third data row fails.
	    int ite=0;
	    while (rowIterator.hasNext()) {
	    	Row row = rowIterator.next();
	    	try{
		        tableString.append(formatAndGetTableRow(row,ite));
	    		
	    	}catch(Exception e){
	    		UUIUtils.printlog(row.getCell(0).getStringCellValue());
	    		e.printStackTrace();
	    		UUIUtils.printlog(this.getClass().getName(),"something went wrong with row: " + ite);
	    		
	    	}
	    	ite++;
	       

	    }
	    tableString.append("</tbody>");
	    tableString.append("</table>");
	    // This id matches the data-graph_containter value set on the table tag above.
	    tableString.append("<div id='report_container_'></div>");
		tableString.append("</div></div>");

	    return tableString.toString();
	}
	/**
	 * Builds one table row from a row already filled by formatAndGetTableRow. Every cell id is
	 * "<row_id>__<field>" and every cell shares the class "<row_id>__trainer_row_cell", so a row's
	 * cells can be found by its index. Name, gender and email are read as text and mobile as a
	 * number; a failure in any of these is not caught here and reaches readFile, which drops the
	 * row.
	 */
	private StringBuilder getTableRow(Row row,int row_id) {
		StringBuilder tableString =new StringBuilder();
	    tableString.append("<tr class='trainer-row' row-id='"+row_id+"'>");
		tableString.append("<td id='"+row_id+"__name' class='"+ row_id +"__trainer_row_cell' data-type='text' style='max-width:100px !important; word-wrap: break-word;'>"+escapeHtml(row.getCell(0).getStringCellValue())+"</td>");	        
		tableString.append("<td id='"+row_id+"__gender' class='"+ row_id +"__trainer_row_cell' data-type='text' data-edit-type='select' data-edit-source='genderTypes' style='max-width:100px !important; word-wrap: break-word; '>"+escapeHtml(row.getCell(1).getStringCellValue())+"</td>");
		tableString.append("<td id='"+row_id+"__email' class='"+ row_id +"__trainer_row_cell' data-type='email' style='max-width:100px !important; word-wrap: break-word;'>"+escapeHtml(row.getCell(2).getStringCellValue())+"</td>");
		// The double is cast to long to drop the decimal part, e.g. 9876543210.0 becomes
		// 9876543210; a mobile cell that was blank shows 0.
		tableString.append("<td id='"+row_id+"__mobile' class='"+ row_id +"__trainer_row_cell' data-type='number' data-edit-type='ntext' style='max-width:100px !important; word-wrap: break-word;'>"+(long)row.getCell(3).getNumericCellValue()+"</td>");
		
		// Phone, both address lines and pincode each fall back on failure instead of dropping the
		// row: the phone to ten zeros, the address lines to an empty cell.
		try{
			tableString.append("<td id='"+row_id+"__phone' class='"+ row_id +"__trainer_row_cell' data-type='number' data-edit-type='ntext'  style='max-width:100px !important; word-wrap: break-word; '>"+(long)row.getCell(4).getNumericCellValue()+"</td>");

		}catch(Exception e){
			tableString.append("<td id='"+row_id+"__phone' class='"+ row_id +"__trainer_row_cell' data-type='number' data-edit-type='ntext'  style='max-width:100px !important; word-wrap: break-word; '>0000000000</td>");

		}
		try{
			tableString.append("<td id='"+row_id+"__addressline1' class='"+ row_id +"__trainer_row_cell' data-type='text' style='max-width:100px !important; word-wrap: break-word;'>"+escapeHtml(row.getCell(5).getStringCellValue())+"</td>");

		}catch(Exception e){
			tableString.append("<td id='"+row_id+"__addressline1' class='"+ row_id +"__trainer_row_cell' data-type='text' style='max-width:100px !important; word-wrap: break-word;'></td>");
		}
		try{
			tableString.append("<td id='"+row_id+"__addressline2' class='"+ row_id +"__trainer_row_cell' data-type='text' style='max-width:100px !important; word-wrap: break-word;'>"+escapeHtml(row.getCell(6).getStringCellValue())+"</td>");						
			
		}catch(Exception e){
			tableString.append("<td id='"+row_id+"__addressline2' class='"+ row_id +"__trainer_row_cell' data-type='text' style='max-width:100px !important; word-wrap: break-word;'></td>");						
		}
		try{
			// A numeric pincode is cast to int, e.g. 560001.0 becomes 560001, and a pincode
			// defaulted to 0 shows 0.
			tableString.append("<td id='"+row_id+"__pincode' class='"+ row_id +"__trainer_row_cell' data-type='text' data-edit-type='select' data-edit-source='pincodeList' style='max-width:100px !important; word-wrap: break-word; '>"+(int)row.getCell(7).getNumericCellValue()+"</td>");				
		}catch(Exception e){
			// A text pincode is shown as it is, to be checked against the pincode list.
			tableString.append("<td id='"+row_id+"__pincode' class='"+ row_id +"__trainer_row_cell' data-type='text' data-edit-type='select' data-edit-source='pincodeList' style='max-width:100px !important; word-wrap: break-word; '>"+escapeHtml(row.getCell(7).getStringCellValue())+"</td>");				
		}
		tableString.append("</tr>");
		return tableString;
	}
	/**
	 * Escapes the five HTML-special characters; null yields an empty string. Example: a<b & "c"
	 * becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder out = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '&': out.append("&amp;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
	/**
	 * Fills blanks before rendering so the getters in getTableRow find a cell. The mobile cell
	 * gets 0, as it is read as a number; cells 0 to 6 else get "-" as text, so a blank phone cell
	 * fails the numeric read and shows the phone placeholder.
	 */
	private StringBuilder formatAndGetTableRow(Row row, int row_id) {
	    int ite=0;

		for ( ite=0;ite<7;ite++)
		{
			// getCell gives null for a cell absent from the file, and a blank-typed cell exists
			// but holds nothing; both cases are replaced by a new cell in the in-memory row.
			if(row.getCell(ite)==null || row.getCell(ite).getCellType()==Cell.CELL_TYPE_BLANK)
		    {
		      Cell cell =row.createCell(ite);
			  if (ite == 3) cell.setCellValue(0); else cell.setCellValue("-");
		    }
		}	
		// a missing pincode defaults to 0
		if(row.getCell(7)==null || row.getCell(7).getCellType()==Cell.CELL_TYPE_BLANK)
	    {
			Cell cell =row.createCell(7);
		   cell.setCellValue(0);
	    }
		return getTableRow(row,row_id);
	}

}
