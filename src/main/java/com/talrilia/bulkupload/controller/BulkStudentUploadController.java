/*
 * Handles bulk student upload for one organization in two steps on one URL. A multipart request is
 * parsed by processExcel, which keeps the "id" and "org_name" form fields, writes the file part to
 * a temp file and gets table markup and email ids from BulkStudentUploadUtils. doGet then adds
 * every known pincode and forwards all of it to a confirmation JSP. Any other request saves the
 * submitted students through StudentService and redirects to a nested_entity page for that org_id.
 */
package com.talrilia.bulkupload.controller;

import com.talrilia.apps.dao.Pincode;
import com.talrilia.apps.dao.UUIUtils;
import com.talrilia.apps.services.PincodeService;
import com.talrilia.apps.services.StudentService;
import com.talrilia.apps.services.controllers.IStarBaseServelet;
import com.talrilia.bulkupload.utils.BulkStudentUploadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.poi.poifs.filesystem.NotOLE2FileException;
import org.json.JSONArray;

@WebServlet("/bulk_student_upload")
public class BulkStudentUploadController extends IStarBaseServelet {
	private static final long serialVersionUID = 1L;
	private static final int MEMORY_THRESHOLD = 1024 * 1024 * 3; // 3MB
	private static final int MAX_FILE_SIZE = 1024 * 1024 * 40; // 40MB
	private static final int MAX_REQUEST_SIZE = 1024 * 1024 * 50; // 50MB
	
	/**
	 * The servlet instance is shared by all requests, so this list is shared state; each multipart
	 * request replaces it with a fresh findAll result.
	 */
	List<Pincode> pincodeList = new ArrayList<Pincode>();
	List<Integer> pin_List = new ArrayList<Integer>();

	// location to store file uploaded
	private static final String UPLOAD_DIRECTORY = "upload";

	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public BulkStudentUploadController() {
		super();
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// checks if the request actually contains upload file
		long t = System.currentTimeMillis();
		if (request.getContentType() != null && request.getContentType().toLowerCase().indexOf("multipart/form-data") > -1) {
			
			try {
				
				HashMap<String, Object> data = processExcel(request, response);
				System.out.println("starting " + t);
				
				// Keys here are the ones processExcel puts, also when the file could not be read.
				String table_string = (String) data.get("student_list");
			
				String org_id = (String) data.get("org_id");
				
				ArrayList<String> AllEmailIDs = (ArrayList<String>) data.get("email_ids");
				
				pincodeList = new PincodeService().findAll();
				JSONArray jarr = new JSONArray();
				
				// Copies each pincode's number into a JSON array in list order, so the JSP gets
				// only the pins, not the entities.
				for(int i = 0;i<pincodeList.size();i++) {
					int code = pincodeList.get(i).getPin();
					jarr.put(code);
				}
				
				request.setAttribute("pincodeList", jarr);
				request.setAttribute("newStudentList", table_string);
				request.setAttribute("emailIdList", new JSONArray(AllEmailIDs));
				
				
				System.out.println("------------" + org_id);
				request.setAttribute("org_id", org_id);
				request.getRequestDispatcher("mobile/student/confirm_student_bulk_upload.jsp").forward(request, response);
	
			} catch (Exception e) {
				// Also catches failures from the forward itself.
				e.printStackTrace();
			}
			
		} else {
			new StudentService().saveStudentList(request, response);
			// The org_id comes from the save request's own parameter, not from the upload step.
			response.sendRedirect("/admin_portal/nested_entity?report_id=94&id=" + request.getParameter("org_id"));
		}
		// Prints elapsed milliseconds since t, after either branch, including when the upload
		// branch failed.
		System.out.println("END" + (System.currentTimeMillis() - t));

	}

	/**
	 * Returns a map with org_id and org_name from form fields plus student_list and email_ids from
	 * the spreadsheet; if parsing, writing or reading fails, student_list says the file was invalid
	 * and email_ids is empty.
	 */
	private HashMap<String, Object> processExcel(HttpServletRequest request, HttpServletResponse response) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		// configures upload settings
		DiskFileItemFactory factory = new DiskFileItemFactory();
		factory.setSizeThreshold(MEMORY_THRESHOLD);
		factory.setRepository(new File(System.getProperty("java.io.tmpdir")));

		ServletFileUpload upload = new ServletFileUpload(factory);
		upload.setFileSizeMax(MAX_FILE_SIZE);
		upload.setSizeMax(MAX_REQUEST_SIZE);

		// constructs the directory path to store upload file
		String uploadPath = getServletContext().getRealPath("") + File.separator + UPLOAD_DIRECTORY;
		UUIUtils.printlog(this.getClass().getName(), uploadPath);
		// creates the directory if it does not exist
		File uploadDir = new File(uploadPath);
		if (!uploadDir.exists()) {
			uploadDir.mkdir();
		}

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

					} else {
							// Field names match case-insensitively; a repeated field overwrites
							// the earlier value in the map.
							if(item.getFieldName().equalsIgnoreCase("id")) {
								System.out.println(item.getString());
								data.put("org_id", item.getString());
							}
						if (item.getFieldName().equalsIgnoreCase("org_name")) {
							data.put("org_name", item.getString());
						}
					}

				}
			}
			BulkStudentUploadUtils bulkStudentUploadUtils = new BulkStudentUploadUtils();
			
			// readFile's "table_data" is renamed "student_list" below; "email_ids" keeps its key.
			HashMap<String, Object> sheetData = bulkStudentUploadUtils.readFile(storeFile);
			
				data.put("student_list", sheetData.get("table_data"));
				data.put("email_ids", sheetData.get("email_ids"));
				
				return data;
		} catch (NotOLE2FileException e) {
			// Apache POI raises this when the file is not an OLE2 document; every failure here
			// ends with the invalid-file message.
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
		data.put("student_list", "<label> <ul> <li> Invalid File Uploaded. </li> </ul> </label>");
		data.put("email_ids", new ArrayList<String>());
		return data;
	}

	/**
	 * Keeps only the base name's extension as the temp-file suffix, e.g. "class7.xls" gives
	 * ".xls", or null when there is no dot, in which case createTempFile uses ".tmp".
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
		
		// POST follows the GET path, so the content type alone chooses upload or save.
		doGet(request, response);
	}

}
