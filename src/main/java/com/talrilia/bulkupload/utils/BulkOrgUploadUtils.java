/*
 * Turns the first sheet of an uploaded .xls organization workbook into an editable HTML table,
 * placed after an instructions card, and can also rebuild the same table from a JSON array posted
 * back by the browser. readFile walks the sheet rows and hands each kept row to
 * formatAndGetTableRow, which fills blank cells with defaults before getTableRow renders eight
 * cells. processTable does the same from request JSON and stores the markup and the existing
 * organization names as request attributes. Both paths pass text through escapeHtml and give each
 * cell an id of the form rowId__field, so page scripts can address a cell by row and column.
 */
package com.talrilia.bulkupload.utils;

import com.talrilia.apps.dao.UUIUtils;
import com.talrilia.apps.services.OrganizationService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.json.JSONArray;
import org.json.JSONObject;

public class BulkOrgUploadUtils {
	
	/**
	 * Expects an HSSF (.xls) workbook with at least one row on its first sheet. Columns are read
	 * by position: 0 to 3 as text (name, type, address 1, address 2) and 4 to 7 as numbers
	 * (pincode, max students, classrooms, projectors).
	 */
	public String readFile(File storeFile) throws IOException {
	    FileInputStream file = new FileInputStream(storeFile);
	    HSSFWorkbook workbook = new HSSFWorkbook(file);
	    HSSFSheet worksheet = workbook.getSheetAt(0);
	    Iterator<Row> rowIterator = worksheet.iterator();
	    // The first row is consumed here and never rendered, so it acts as the header row. An
	    // empty sheet makes this call throw.
	    Row row = rowIterator.next();
	    String style = "style='margin: 10px;"
	    		+ "    margin: 10px;"
	    		+ "border: 3px solid #FFC107;'";
	    String tableStyle="style='width: 98%;"
	    		+ "margin-left: 1%;"
	    		+ "margin-right: 1%;'";
	    
	    // The returned string is a fragment: the instructions card, then a column and card that
	    // wrap the table, all closed again at the end.
	    StringBuilder tableString = new StringBuilder();
	    tableString.append("<div class=\"card\">"
	    		+ "<h3 class='card-header primary-color white-text flex-center'>Instructions</h3>"
	    		+ "<div class='card-block'>");
	    tableString.append("<label> <ul>   ");
	    tableString.append("<li> The organization names can not be duplicate </li>   ");
	    tableString.append("<li> Please recheck the correctness of the info in red clor boxes </li>   ");
	    tableString.append("<li> Maximum number of student can not be less than 1 </li>   ");
	    tableString.append("<li> All the other fields are mandatory to be non-empty</li> <br>   ");
	    tableString.append("<li> Please click proceed once all the fields are accurate and valid</li> ");
	    tableString.append("</ul> </label>");
	    tableString.append("</div>");
	    tableString.append("</div>");
	    tableString.append("<div class='col-md-12'><div class=\"card\">"
	    		+ "<h3 class='card-header primary-color white-text flex-center'>Organization List</h3>"
	    		+ "<div class='card-block'>");
	    tableString.append("<table "+tableStyle+" class='table table-striped table-bordered display dt-responsive nowrap "
	   		+ " dataTable datatable_report' "
	   		+ "id='datatable_report_"+"' "
	   		+ "data-graph_type='"+"' "
	   		+ "  "
	   		+ " data-graph_title='"+"' "
	   		+ "data-graph_containter='report_container_"+"'>");
	    tableString.append("<thead><tr>");
	    tableString.append("<th id='org_name' style='max-width:100px !important; word-break: break-all;'>Name</th>");
	    tableString.append("<th id='org_type' style='max-width:100px !important; word-break: break-all;'>Type</th>");
	    tableString.append("<th id='org_address1' style='max-width:100px !important; word-break: break-all;'>Address 1 </th>");
	    tableString.append("<th id='org_address2' style='max-width:100px !important; word-break: break-all;'>Address 2 </th>");
	    tableString.append("<th id='org_pincode' style='max-width:100px !important; word-break: break-all;'>Pincode</th>");
	    tableString.append("<th id='org_max_students' style='max-width:100px !important; word-break: break-all;'>Max Students</th>");
	    tableString.append("<th id='org_total_classrooms' style='max-width:100px !important; word-break: break-all;'>Total classrooms</th>");
	    tableString.append("<th id='org_projector_per_class' style='max-width:100px !important; word-break: break-all;'>Projector per class</th>");
	    tableString.append("</tr></thead>");
	    tableString.append("<tbody>");
	    
	    // Counts every row after the header, including skipped ones, and becomes the row-id. So
	    // row-ids follow sheet position, not the number of rows shown.
	    int ite = 0;
	    while(rowIterator.hasNext())
	    {
	        row = rowIterator.next();
	        // A row whose name cell is missing or blank is dropped with no output, but ite still
	        // advances. Example: if the second data row has no name, the rendered row-ids are 0
	        // and 2.
	        if(row.getCell(0)==null||row.getCell(0).getCellType() == Cell.CELL_TYPE_BLANK)
	        {
	        }
	        else
	        {
		       	// formatAndGetTableRow builds the row in its own builder, so markup is appended
		       	// only when the whole row succeeds. A row that throws, for example on a text cell
		       	// where a number is expected, is logged and left out entirely.
		       	try {
		    	  tableString.append(formatAndGetTableRow(row, ite));
		    		
				} catch (Exception e) {
					e.printStackTrace();
			UUIUtils.printlog(getClass().getName(), "something went wrong with row: "+ite);
				}
	        }
	        ite++;
	    }
	    
	    
	    tableString.append("</tbody>");
	    tableString.append("</table>");
	    tableString.append("<div id='report_container_'></div>");
	    tableString.append("</div></div></div>");

	    return tableString.toString();

	}
	
	/**
	 * The cell order matches the eight header columns in readFile. Each cell's id is row_id plus
	 * the field name, and its class is row_id plus __org_row_cell. The name cell also carries
	 * class org_name, and the type cell points its select editor at the orgTypes source.
	 */
	private StringBuilder getTableRow(Row row, int row_id) {
		StringBuilder tableString = new StringBuilder();
		tableString.append("<tr class='org_row' row-id='"+row_id+"'>");
		tableString.append("<td id='"+row_id+"__org_name' class='"+row_id+"__org_row_cell org_name' data-type='text' style='max-width:100px !important; word-break: break-all;'>"+escapeHtml(row.getCell(0).getStringCellValue())+"</td>");
		tableString.append("<td id='"+row_id+"__org_type' class='"+row_id+"__org_row_cell' data-type='text' data-edit-type='select' data-edit-source='orgTypes' style='max-width:100px !important; word-break: break-all; '>"+escapeHtml(row.getCell(1).getStringCellValue())+"</td>");
		tableString.append("<td id='"+row_id+"__org_address1' class='"+row_id+"__org_row_cell' data-type='text' style='max-width:100px !important; word-break: break-all;'>"+escapeHtml(row.getCell(2).getStringCellValue())+"</td>");
		tableString.append("<td id='"+row_id+"__org_address2' class='"+row_id+"__org_row_cell' data-type='text' style='max-width:100px !important; word-break: break-all;'>"+escapeHtml(row.getCell(3).getStringCellValue())+"</td>");
		// Numeric cells are cast to int, which drops the fraction: 560001.0 shows as 560001 and
		// 2.9 as 2. Values beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE.
		tableString.append("<td id='"+row_id+"__org_pincode' class='"+row_id+"__org_row_cell' data-type='number' data-edit-type='ntext' "
				+ "style='max-width:100px !important; word-break: break-all;'>"+(int)row.getCell(4).getNumericCellValue()+"</td>");
		tableString.append("<td id='"+row_id+"__org_max_students' class='"+row_id+"__org_row_cell' data-type='number' data-edit-type='ntext' style='max-width:100px !important; word-break: break-all;'>"+(int)row.getCell(5).getNumericCellValue()+"</td>");
		tableString.append("<td id='"+row_id+"__org_total_classrooms' class='"+row_id+"__org_row_cell' data-type='number' data-edit-type='ntext' style='max-width:100px !important; word-break: break-all;'>"+(int)row.getCell(6).getNumericCellValue()+"</td>");
		tableString.append("<td id='"+row_id+"__org_projector_per_class' class='"+row_id+"__org_row_cell' data-type='number' data-edit-type='ntext' style='max-width:100px !important; word-break: break-all;'>"+(int)row.getCell(7).getNumericCellValue()+"</td>");
		tableString.append("</tr>");
		return tableString;
	}

	/**
	 * Replaces the five HTML-significant characters with entities, so cell text cannot open tags
	 * or end the quoted attribute. For example, "A&B <X>" becomes "A&amp;B &lt;X&gt;".
	 */
	private static String escapeHtml(String value) {
		// A null value becomes the four-letter text "null" rather than throwing.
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
	 * Prepares the in-memory row so that getTableRow can read every one of the eight cells without
	 * a null cell or a type error on a blank cell. The edits change the loaded workbook only.
	 */
	private StringBuilder formatAndGetTableRow(Row row, int row_id) {
		int ite =0;
		// Text columns 0 to 3 that are missing or blank get "-". When called from readFile, column
		// 0 is already known to be non-blank.
		for(ite=0;ite<4;ite++)
		{
			if(row.getCell(ite)==null || row.getCell(ite).getCellType() == Cell.CELL_TYPE_BLANK)
			{
				Cell cell = row.createCell(ite);
			    cell.setCellValue("-");
			}
		}
		
		// Numeric columns 4 to 7 that are missing or blank get 0.0, which getTableRow shows as 0.
		for(ite=4;ite<8;ite++)
		{
			if(row.getCell(ite)==null || row.getCell(ite).getCellType() == Cell.CELL_TYPE_BLANK)
			{
				Cell cell = row.createCell(ite);
			    cell.setCellValue(0.0);
			}
		}
		
		return getTableRow(row, row_id);
	}

	/**
	 * Rebuilds the table from the edited rows the browser sends back as JSON. The result goes into
	 * request attributes rather than being returned.
	 */
	private void processTable(HttpServletRequest request,
			HttpServletResponse response) {
		// Expects the new_org_list parameter to hold a JSON array of objects. Each object uses the
		// same field keys as the table's column ids.
		String orgList_jsonStr = request.getParameter("new_org_list").toString();
		OrganizationService service = new OrganizationService();
		String orgName = new String();
		String orgtype = new String();
		String addressline1 = new String();
		String addressline2 = new String();
		int maxStudents = 0;
		int pincode = 0;
		int totalClassRooms = 0;
		int projectorPerClass = 0;
		
		
		String style = "style='margin: 10px;"
	    		+ "    margin: 10px;"
	    		+ "border: 3px solid #FFC107;'";
	    String tableStyle="style='width: 98%;"
	    		+ "margin-left: 1%;"
	    		+ "margin-right: 1%;'";
	    
	    StringBuilder tableString = new StringBuilder();
	    tableString.append("<div class='row pie-progress-charts margin-bottom-60'>");
	    tableString.append("<div class='panel panel-yellow margin-bottom-40' "+style+"> <div class='panel-heading'> <h3 class='panel-title'><i class='fa fa-tasks'></i> "+("Organization Listing")+" </h3> </div>"
	    		+ "<div class='panel-body'></div>");
	    tableString.append("<table "+tableStyle+" class='table table-striped table-bordered display responsive "
	   		+ " dataTable datatable_report' "
	   		+ "id='datatable_report_"+"' "
	   		+ "data-graph_type='"+"' "
	   		+ "  "
	   		+ " data-graph_title='"+"' "
	   		+ "data-graph_containter='report_container_"+"'>");
	    tableString.append("<thead><tr>");
	    tableString.append("<th id='org_name' style='max-width:100px !important; word-break: break-all;'>Name</th>");
	    tableString.append("<th id='org_type' style='max-width:100px !important; word-break: break-all;'>Type</th>");
	    tableString.append("<th id='org_address1' style='max-width:100px !important; word-break: break-all;'>Address 1 </th>");
	    tableString.append("<th id='org_address2' style='max-width:100px !important; word-break: break-all;'>Address 2 </th>");
	    tableString.append("<th id='org_pincode' style='max-width:100px !important; word-break: break-all;'>Pincode</th>");
	    tableString.append("<th id='org_max_students' style='max-width:100px !important; word-break: break-all;'>Max Students</th>");
	    tableString.append("<th id='org_total_classrooms' style='max-width:100px !important; word-break: break-all;'>Total classrooms</th>");
	    tableString.append("<th id='org_projector_per_class' style='max-width:100px !important; word-break: break-all;'>Projector per class</th>");
	    tableString.append("</tr></thead>");
	    tableString.append("<tbody>");
	    try {
			// A parse failure, a missing key, or a non-integer numeric field throws JSONException,
			// which the catch below logs. The loop then stops, but rows already appended stay and
			// the table is still closed.
			JSONArray orgList_jsonArray = new JSONArray(orgList_jsonStr);
			int ite = 0;
			for(ite=0;ite<orgList_jsonArray.length();ite++)
			{
				// All eight fields are read before any markup is appended for this object. So a
				// bad object leaves no half-written row, although the objects after it are not
				// rendered.
				JSONObject jsonobject = orgList_jsonArray.getJSONObject(ite);
				orgName = jsonobject.getString("org_name");
				orgtype = jsonobject.getString("org_type");
				pincode = jsonobject.getInt("org_pincode");
				addressline1 = jsonobject.getString("org_address1");
				addressline2 = jsonobject.getString("org_address2");
				maxStudents = jsonobject.getInt("org_max_students");
				totalClassRooms = jsonobject.getInt("org_total_classrooms");
				projectorPerClass = jsonobject.getInt("org_projector_per_class");
				// Here the row-id is the array index, so ids run 0, 1, 2 without gaps. These cells
				// carry edit attributes but no data-type attribute, unlike the ones built from the
				// sheet.
				tableString.append("<tr class='org_row' row-id='"+ite+"'>");
				tableString.append("<td id='"+ite+"__org_name' class='"+ite+"__org_row_cell' style='max-width:100px !important; word-break: break-all;'>"+escapeHtml(orgName)+"</td>");
				tableString.append("<td id='"+ite+"__org_type' class='"+ite+"__org_row_cell' data-edit-type='select' data-edit-source='orgTypes' style='max-width:100px !important; word-break: break-all;'>"+escapeHtml(orgtype)+"</td>");
				tableString.append("<td id='"+ite+"__org_address1' class='"+ite+"__org_row_cell' style='max-width:100px !important; word-break: break-all;'>"+escapeHtml(addressline1)+"</td>");
				tableString.append("<td id='"+ite+"__org_address2' class='"+ite+"__org_row_cell' style='max-width:100px !important; word-break: break-all;'>"+escapeHtml(addressline2)+"</td>");
				tableString.append("<td id='"+ite+"__org_pincode' class='"+ite+"__org_row_cell' data-edit-type='ntext' style='max-width:100px !important; word-break: break-all;'>"+pincode+"</td>");
				tableString.append("<td id='"+ite+"__org_max_students' class='"+ite+"__org_row_cell' data-edit-type='ntext' style='max-width:100px !important; word-break: break-all;'>"+maxStudents+"</td>");
				tableString.append("<td id='"+ite+"__org_total_classrooms' class='"+ite+"__org_row_cell' data-edit-type='ntext' style='max-width:100px !important; word-break: break-all;'>"+totalClassRooms+"</td>");
				tableString.append("<td id='"+ite+"__org_projector_per_class' class='"+ite+"__org_row_cell' data-edit-type='ntext' style='max-width:100px !important; word-break: break-all;'>"+projectorPerClass+"</td>");
	    		tableString.append("</tr>");
			}
		} catch (Exception e) {
			UUIUtils.printlog(this.getClass().getName(),"error while reading json string");
		}
	    
	    
	    tableString.append("</tbody>");
	    tableString.append("</table>");
	    tableString.append("<div id='report_container_'></div>");
	    tableString.append("</div></div>");
	   
	    // The existing organization names are stored alongside the table markup. They are fetched
	    // even when the JSON failed to parse.
	    JSONArray orgNamejSONArray = service.getAllOrgNames();
	    request.setAttribute("orgNameList", orgNamejSONArray);
	    request.setAttribute("orgList", tableString.toString());
	}

}
