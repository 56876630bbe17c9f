/*
 * Reads the first sheet of an uploaded .xls student workbook into an editable four-column HTML
 * table (name, gender, email, mobile) and also collects the emails that already belong to stored
 * users. readFile walks the rows, checks each email against IstarUserDAO, and hands every row to
 * formatAndGetTableRow, which fills blanks before getTableRow renders the cells. The caller
 * receives both results in one map.
 */
package com.talrilia.bulkupload.utils;

import com.talrilia.apps.dao.IstarUserDAO;
import com.talrilia.apps.dao.UUIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class BulkStudentUploadUtils {
	
	/**
	 * Returns a map with two keys: "table_data" holds the HTML fragment, and "email_ids" holds an
	 * ArrayList of sheet emails already found in the user store.
	 */
	public HashMap<String, Object> readFile(File storeFile) throws IOException {


		HashMap<String,Object> data = new HashMap<>();
		// Gets one entry per sheet row whose email is already stored, so an email repeated in the
		// sheet appears once per occurrence.
		ArrayList<String> AllEmailIDs = new ArrayList<>();


	    FileInputStream file = new FileInputStream(storeFile);
	    HSSFWorkbook workbook = new HSSFWorkbook(file);
	    HSSFSheet worksheet = workbook.getSheetAt(0);
	    Iterator<Row> rowIterator = worksheet.iterator();
	    // The first row is consumed as the header and never rendered or looked up. The sheet must
	    // have at least one row.
	    Row row = rowIterator.next();
	    String style = "style='margin: 10px;"
	    		+ "    margin: 10px;"
	    		+ "border: 3px solid #FFC107;'";
	    String tableStyle="style='width: 98%;"
	    		+ "margin-left: 1%;"
	    		+ "margin-right: 1%;'";
	    
	    StringBuilder tableString = new StringBuilder();
	    tableString.append("<div class=\"card\">"
	    		+ "<h3 class='card-header primary-color white-text flex-center'>Instructions</h3>"
	    		+ "<div class='card-block'>");
	    tableString.append("<label> <ul>   ");
	    tableString.append("<li> Name, email and mobile number are mandatory </li>   ");
	    tableString.append("<li> Please recheck the boxes with red color </li>   ");
	    tableString.append("<li> Make sure email address is valid and unique</li> <br>   ");
	    tableString.append("<li> Please click proceed once all the fields are accurate and valid</li> ");
	    tableString.append("</ul> </label>");
	    tableString.append("</div>");
	    tableString.append("</div>");
	    tableString.append("<div class='col-md-12'><div class=\"card\">"
	    		+ "<h3 class='card-header primary-color white-text flex-center'>Student List</h3>"
	    		+ "<div class='card-block'>");
	    tableString.append("<table "+tableStyle+" class='table table-striped table-bordered display responsive "
	   		+ " dataTable datatable_report' "
	   		+ "id='datatable_report_"+"' "
	   		+ "data-graph_type='"+"' "
	   		+ "  "
	   		+ " data-graph_title='"+"' "
	   		+ "data-graph_containter='report_container_"+"'>");
	    tableString.append("<thead><tr>");
	    tableString.append("<th id='name' style='max-width:100px !important; word-wrap: break-word;'>Name</th>");
	    tableString.append("<th id='gender' style='max-width:100px !important; word-wrap: break-word;'>Gender</th>");
	    tableString.append("<th id='email' style='max-width:100px !important; word-wrap: break-word;'>e-mail</th>");
	    tableString.append("<th id='mobile' style='max-width:100px !important; word-wrap: break-word;'>Mobile</th>");
	    tableString.append("</tr></thead>");
	    tableString.append("<tbody>");
	    
	    int ite = 0;
	    String email = "";
	    while(rowIterator.hasNext())
	    {
	        row = rowIterator.next();
	        // A blank or missing email only skips the lookup, unlike the organization reader. The
	        // row is still rendered below, with "-" in the email cell.
	        if(row.getCell(2)==null||row.getCell(2).getCellType() == Cell.CELL_TYPE_BLANK)
	        {
	        }
	        else
	        {
	        	IstarUserDAO istarUserDAO = new IstarUserDAO();
	        	// Column 2 is read as text here, outside the per-row try. A non-text email cell
	        	// therefore ends readFile with an exception instead of skipping the row. Any
	        	// non-empty lookup result marks the email as taken.
	        	if(istarUserDAO.findByEmail(row.getCell(2).getStringCellValue()).size()>0)
	        	{
	        		AllEmailIDs.add(row.getCell(2).getStringCellValue());
	        	}
	        	
	        }
	        // The row is appended only if building it succeeds; otherwise it is logged and left
	        // out. ite advances either way, so row-ids keep their sheet positions.
	        try {
		    	  tableString.append(formatAndGetTableRow(row, ite));
		    		
				} catch (Exception e) {
					e.printStackTrace();
			UUIUtils.printlog(getClass().getName(), "something went wrong with row: "+ite);
				}
	        ite++;
	    }
	    
	    
	    tableString.append("</tbody>");
	    tableString.append("</table>");
	    tableString.append("<div id='report_container_'></div>");
	    tableString.append("</div></div>");
	    
	    // The emails are returned separately from the markup, so the caller can flag taken
	    // addresses without parsing the HTML.
	    data.put("table_data", tableString.toString());
	    data.put("email_ids", AllEmailIDs);

	    return data;

	}
	
	/**
	 * The email cell carries the extra class email_id and data-type email. The gender cell's
	 * select editor uses the genderTypes source.
	 */
	private StringBuilder getTableRow(Row row, int row_id) {
		StringBuilder tableString = new StringBuilder();
		tableString.append("<tr class='student-row' row-id='"+row_id+"'>");
		tableString.append("<td id='"+row_id+"__name' class='"+row_id+"__student_row_cell' data-type='text' style='max-width:100px !important; word-wrap: break-word;'>"+escapeHtml(row.getCell(0).getStringCellValue())+"</td>");
		tableString.append("<td id='"+row_id+"__gender' class='"+row_id+"__student_row_cell' data-type='text' data-edit-type='select' data-edit-source='genderTypes' style='max-width:100px !important; word-wrap: break-word; '>"+escapeHtml(row.getCell(1).getStringCellValue())+"</td>");
		tableString.append("<td id='"+row_id+"__email' class='"+row_id+"__student_row_cell email_id' data-type='email' style='max-width:100px !important; word-wrap: break-word;'>"+escapeHtml(row.getCell(2).getStringCellValue())+"</td>");
		// The mobile number is cast to long, not int, because ten-digit numbers exceed the int
		// range. For example, 9876543210.0 is shown as 9876543210.
		tableString.append("<td id='"+row_id+"__mobile' class='"+row_id+"__student_row_cell' data-type='number' data-edit-type='ntext' "
				+ "style='max-width:100px !important; word-wrap: break-word;'>"+(long)row.getCell(3).getNumericCellValue()+"</td>");
		tableString.append("</tr>");
		return tableString;
	}

	private static String escapeHtml(String value) {
		String text = String.valueOf(value);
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
	 * Fills columns 0 to 2 with "-" when missing or blank, so getStringCellValue in getTableRow
	 * never meets a null or blank cell.
	 */
	private StringBuilder formatAndGetTableRow(Row row, int row_id) {
		int ite =0;
		for(ite=0;ite<3;ite++)
		{
			if(row.getCell(ite)==null || row.getCell(ite).getCellType() == Cell.CELL_TYPE_BLANK)
			{
				Cell cell = row.createCell(ite);
			    cell.setCellValue("-");
			}
		}
		
			// The numeric mobile column defaults to 0.0, which getTableRow shows as 0.
			if(row.getCell(3)==null || row.getCell(3).getCellType() == Cell.CELL_TYPE_BLANK)
			{
				Cell cell = row.createCell(3);
			    cell.setCellValue(0.0);
			}
		
		return getTableRow(row, row_id);
	}
	

}
