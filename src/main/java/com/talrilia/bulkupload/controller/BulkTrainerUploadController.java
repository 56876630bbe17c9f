/*
 * Handles bulk trainer upload in two steps on one URL. A multipart request is parsed by
 * processExcel, which copies the org_id and org_name form fields straight into request attributes,
 * stores the file part in a temp file and returns BulkTrainerUploadUtils' table markup. doGet adds
 * all pincodes and every user's email before forwarding to a confirmation JSP. Any other request
 * saves trainers through TrainerService and redirects to the trainer management page.
 */
package com.talrilia.bulkupload.controller;

import com.talrilia.apps.dao.IstarUser;
import com.talrilia.apps.dao.Pincode;
import com.talrilia.apps.dao.UUIUtils;
import com.talrilia.apps.services.PincodeService;
import com.talrilia.apps.services.TrainerService;
import com.talrilia.apps.services.UserService;
import com.talrilia.apps.services.controllers.IStarBaseServelet;
import com.talrilia.bulkupload.utils.BulkTrainerUploadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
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

@WebServlet("/bulk_trainer_upload")
public class BulkTrainerUploadController extends IStarBaseServelet {
	private static final long serialVersionUID = 1L;
	private static final int MEMORY_THRESHOLD = 1024 * 1024 * 3; // 3MB
	private static final int MAX_FILE_SIZE = 1024 * 1024 * 40; // 40MB
	private static final int MAX_REQUEST_SIZE = 1024 * 1024 * 50; // 50MB
	
	/**
	 * Shared by all requests on this servlet instance; reassigned from PincodeService on every
	 * multipart request.
	 */
	List<Pincode> pincodeList = new ArrayList<Pincode>();
	List<Integer> pin_List = new ArrayList<Integer>();


	// location to store file uploaded
	private static final String UPLOAD_DIRECTORY = "upload";

	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public BulkTrainerUploadController() {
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
			// Must run before the forward: besides the table string it sets the org_id and
			// org_name attributes the JSP receives. On failure it returns a message that the file
			// was invalid, which is forwarded as the table.
			String table_string = processExcel(request, response);
			request.setAttribute("newTrainerList", table_string);
			pincodeList = new PincodeService().findAll();
			JSONArray jarr = new JSONArray();
			for(int i=0;i<pincodeList.size();i++) {
				int code = pincodeList.get(i).getPin();
				jarr.put(code);
			}
			// The initial empty list is replaced by getAllUser's result; emails are taken from
			// every user, not from the uploaded file.
			List<IstarUser> allUsers = new ArrayList<IstarUser>();
			List<String> AllEmailIDs = new ArrayList<String>();
			allUsers = new UserService().getAllUser();
			
			for(int i =0;i<allUsers.size();i++) {
				AllEmailIDs.add(allUsers.get(i).getEmail());
			}
			request.setAttribute("emailIdList",new JSONArray(AllEmailIDs));
			request.setAttribute("pincodeList",jarr);
			request.getRequestDispatcher("mobile/trainer/confirm_trainer_bulk_upload.jsp").forward(request, response);
		} else {
			new TrainerService().saveTrainerList(request, response);
			// Relative redirect, resolved by the browser against the current request path.
			response.sendRedirect("mobile/trainer/manage_trainer.jsp");
		}

	}

	/**
	 * Returns the spreadsheet's table markup, or a message that the file was invalid if parsing,
	 * writing or reading throws; form fields are written to request attributes along the way.
	 */
	private String processExcel(HttpServletRequest request, HttpServletResponse response) {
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
							// Here the organization id field is named "org_id", matched
							// case-insensitively; a later field with the same name overwrites the
							// attribute.
							if(item.getFieldName().equalsIgnoreCase("org_id")) {
								request.setAttribute("org_id", item.getString());
							}
						if (item.getFieldName().equalsIgnoreCase("org_name")) {
							request.setAttribute("org_name", item.getString());
						}
					}

				}
			}
			BulkTrainerUploadUtils bulkTrainerUploadUtils = new BulkTrainerUploadUtils();
			// A request with no file part leaves storeFile null, and it is passed to readFile as
			// is.
			return bulkTrainerUploadUtils.readFile(storeFile);

		} catch (NotOLE2FileException e) {
			// POI signals a non-OLE2 file here; all three handlers fall through to the
			// invalid-file message.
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
		return "<label> <ul> <li> Invalid File Uploaded. </li> </ul> </label>";
	}

	/**
	 * Keeps only the uploaded name's extension as the temp-file suffix, e.g. "trainers.xls" gives
	 * dot 8 and ".xls"; no dot gives null and the default ".tmp".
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
		// Both HTTP methods share one path.
		doGet(request, response);
	}
}
