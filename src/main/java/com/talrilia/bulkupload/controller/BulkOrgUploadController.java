/*
 * Handles bulk organization upload in two steps on one URL. A multipart request carries a
 * spreadsheet: processExcel parses the form with commons-fileupload, writes the file part to a
 * temp file and hands it to BulkOrgUploadUtils. The HTML table that comes back is forwarded, with
 * all organization names, to a confirmation JSP. Any other request is the save step:
 * OrganizationService reads the submitted list from the request and the browser is redirected to
 * the organization list.
 */
package com.talrilia.bulkupload.controller;

import com.talrilia.apps.dao.UUIUtils;
import com.talrilia.apps.services.OrganizationService;
import com.talrilia.apps.services.controllers.IStarBaseServelet;
import com.talrilia.bulkupload.utils.BulkOrgUploadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.poi.poifs.filesystem.NotOLE2FileException;

@WebServlet("/bulk_upload")
public class BulkOrgUploadController extends IStarBaseServelet {
	private static final long serialVersionUID = 1L;
	/**
	 * Parts up to 3 MB (3 * 1024 * 1024 = 3,145,728 bytes) are kept in memory; larger ones spill
	 * to the temp directory.
	 */
	private static final int MEMORY_THRESHOLD = 1024 * 1024 * 3; // 3MB
	/**
	 * Per-file and whole-request caps; exceeding either makes parseRequest throw, which
	 * processExcel catches and turns into "error".
	 */
	private static final int MAX_FILE_SIZE = 1024 * 1024 * 40; // 40MB
	private static final int MAX_REQUEST_SIZE = 1024 * 1024 * 50; // 50MB

	// location to store file uploaded
	private static final String UPLOAD_DIRECTORY = "upload";

	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public BulkOrgUploadController() {
		super();
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// checks if the request actually contains upload file
		if (request.getContentType() != null && request.getContentType().toLowerCase().indexOf("multipart/form-data") > -1) {

			String table_string = processExcel(request, response);

			// processExcel signals every caught failure with the literal "error", so this swap
			// always gives the JSP a table, here one that reports an invalid file.
			if (table_string.equalsIgnoreCase("error")) {
				table_string = getEmptyTable();
			}

			OrganizationService orgService = new OrganizationService();

			String orgNameList = orgService.getAllOrgNames().toString();

			request.setAttribute("orgList", table_string);
			request.setAttribute("orgNameList", orgNameList);
			request.getRequestDispatcher("mobile/organization/confirm_org_bulk_upload.jsp").forward(request, response);
		} else {
			// Reached for any request whose content type is absent or not multipart; the service
			// reads the confirmed rows from the request, then the client is redirected.
			new OrganizationService().saveOrgList(request, response);
			response.sendRedirect("/admin_portal/mobile/organization/view_organization.jsp");
		}

	}

	/**
	 * Builds the fallback markup: an instructions card saying the file was invalid, then an
	 * organization table with the eight column headers and a single row whose first cell repeats
	 * that message.
	 */
	public String getEmptyTable() {

		String style = "style='margin: 10px;    margin: 10px;border: 3px solid #FFC107;'";
		String tableStyle = "style='width: 98%;margin-left: 1%;margin-right: 1%;'";
		StringBuilder tableString = new StringBuilder();
		tableString.append(
				"<div class=\"card\"><h3 class='card-header primary-color white-text flex-center'>Instructions</h3><div class='card-block'>");

		tableString.append("<label> <ul>   ");
		
		tableString.append("<li> Invalid File Uploaded. </li>   ");
		tableString.append("</ul> </label>");

		tableString.append("</div>");
		tableString.append("</div>");

		tableString.append(
				"<div class='col-md-12'><div class=\"card\"><h3 class='card-header primary-color white-text flex-center'>Organization List</h3><div class='card-block'>");
		tableString.append("<table " + tableStyle + " class='"
				+ "table table-striped table-bordered display dt-responsive nowrap  dataTable datatable_report' "
				+ "id='datatable_report_" + "' data-graph_type='" + "' " + "  " + " data-graph_title='" + "' "
				+ "data-graph_containter='" + "report_container_" + "'>");
		tableString.append("<thead>" + "<tr>");
		tableString.append("<th id='org_name' style='max-width:100px !important; word-break: break-all;'>Name</th>");
		tableString.append("<th id='org_type' style='max-width:100px !important; word-break: break-all;'>Type</th>");
		tableString.append(
				"<th id='org_address1' style='max-width:100px !important; word-break: break-all;'>Address 1 </th>");
		tableString.append(
				"<th id='org_address2' style='max-width:100px !important; word-break: break-all;'>Address 2 </th>");
		tableString.append("<th id='org_pincode' style='max-width:100px !important; word-break: break-all;'>Pincode</th>");
		tableString.append("<th id='org_max_students' style='max-width:100px !important; word-break: break-all;'>Max Students</th>");
		tableString.append("<th id='org_total_classrooms' style='max-width:100px !important; word-break: break-all;'>Total classrooms</th>");
		tableString.append("<th id='org_projector_per_class' style='max-width:100px !important; word-break: break-all;'>Projector per class</th>");
	
		tableString.append("</tr>" + "</thead>" + "<tbody>");

		
		
		// Row and cell ids are formed from this value: the cell gets id "2__org_name" and class
		// "2__org_row_cell org_name".
		int row_id = 2;
			tableString.append("<tr class='" + "org_row" + "' row-id='" + row_id + "'" + ">");
			tableString.append("<td id='" + row_id + "__" + "org_name" + "' class='" + row_id + "__"
					+ "org_row_cell" + " " + "org_name' data-type='text' style='max-width:100px !important; word-break: break-all;'> Invalid File Uploaded" + "</td>");
			tableString.append("</tr>");
		
		tableString.append("</tbody>" + "</table>" + "<div id='"
				+ "report_container_" + "'></div>");

		tableString.append("</div></div></div>");

		return tableString.toString();
	}

	private String processExcel(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// configures upload settings
		DiskFileItemFactory factory = new DiskFileItemFactory();
		factory.setSizeThreshold(MEMORY_THRESHOLD);
		factory.setRepository(new File(System.getProperty("java.io.tmpdir")));

		ServletFileUpload upload = new ServletFileUpload(factory);
		upload.setFileSizeMax(MAX_FILE_SIZE);
		upload.setSizeMax(MAX_REQUEST_SIZE);

		// constructs the directory path to store upload file
		String uploadPath = getServletContext().getRealPath("") + File.separator + UPLOAD_DIRECTORY;

		// creates the directory if it does not exist
		File uploadDir = new File(uploadPath);
		if (!uploadDir.exists()) {
			uploadDir.mkdir();
		}

		// Stays null when the request has no file part; if several file parts arrive, each is
		// written but only the last one is read.
		File storeFile = null;
		try {
			// parses the request\'s content to extract file data
			@SuppressWarnings("unchecked")
			List<FileItem> formItems = upload.parseRequest(request);
			if (formItems != null && formItems.size() > 0) {
				// iterates over form\'s fields
				for (FileItem item : formItems) {
					// processes only fields that are not form fields
					if (!item.isFormField()) {
						storeFile = createStoreFile(item.getName());

						// saves the file on disk
						item.write(storeFile);
					}
				}
			}
			BulkOrgUploadUtils bulkOrgUploadUtils = new BulkOrgUploadUtils();
			// readFile's string is returned as-is to doGet; any exception it throws falls to the
			// handlers below.
			return bulkOrgUploadUtils.readFile(storeFile);

		} catch (NotOLE2FileException e) {
			// Apache POI throws this when the bytes are not an OLE2 document, such as a file that
			// is not a legacy Excel workbook; like every other failure here it ends with "error".
			e.printStackTrace();
			UUIUtils.printlog("java.io.FileNotFoundException");
		} catch (FileNotFoundException e) {
			UUIUtils.printlog("java.io.FileNotFoundException");
		} catch (Exception ex) {
			UUIUtils.printlog("Exception");
			ex.printStackTrace();
		} finally {
			if (storeFile != null)
				storeFile.delete();
		}
		return "error";
	}

	/**
	 * Drops any directory part the client sent with the name and keeps only its extension:
	 * "reports/orgs.xls" becomes "orgs.xls", dot is 4, suffix ".xls", giving a new temp file whose
	 * name starts upload_ and ends .xls. Without a dot the suffix is null and createTempFile uses
	 * ".tmp".
	 */
	private static File createStoreFile(String itemName) throws IOException {
		String fileName = new File(itemName).getName();
		int dot = fileName.lastIndexOf('.');
		String suffix = dot >= 0 ? fileName.substring(dot) : null;
		return File.createTempFile("upload_", suffix);
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// POST is handled exactly like GET, so the multipart check alone picks the step.
		doGet(request, response);
	}

}
