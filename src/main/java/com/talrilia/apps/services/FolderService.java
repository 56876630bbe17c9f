/*
 * Renders the folder tree as nested HTML list items for jsTree, starting from the root folder with
 * id 1. getFolderRecursively walks the tree depth first through getSubFolders, which queries
 * children by parent id, and escapes each folder name before writing it into the markup.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.Folder;
import com.talrilia.apps.dao.FolderDAO;

import java.util.List;

public class FolderService {

	public Folder getRootFolder() {
		FolderDAO fd = new FolderDAO();
		Folder root = fd.findById(1);
		return root;
	}
		
	public List<Folder> getSubFolders(Folder folder) {
		FolderDAO fd = new FolderDAO();
		// The method returns null rather than an empty list when a folder has no children, so
		// callers must check for null.
		if(fd.findByParentId(folder.getId()).size()>0) {
			FolderDAO fd2 = new FolderDAO();
			List<Folder> f = fd2.findByParentId(folder.getId());
			return f;
		}
		return null;

	}
	
	StringBuffer sb = new StringBuffer();
	
	/**
	 * Each child is rendered into a fresh buffer and wrapped in its own ul, so a folder A with
	 * children B and C gives an A item containing two ul blocks, each holding one child item,
	 * closed by a single /li.
	 */
	public String getFolderRecursively( Folder root , StringBuffer sb) {
		sb.append(
				"<li id = \""+root.getId()+"\" data-jstree='{\"opened\":false}'>" +
				escapeHtml(root.getName()));
		if(getSubFolders(root) != null) {
			for(Folder f: getSubFolders(root)) {
				sb.append("<ul>");
				StringBuffer sb1 = new StringBuffer();
				sb.append(getFolderRecursively(f,sb1));
				sb.append("</ul>");
			}
			sb.append("</li>");
			return sb.toString();
		}
		else {
			sb.append("</li>");
			return sb.toString();
		}
	}

	/**
	 * Replaces the five HTML-special characters with entities; a null name is rendered as the text
	 * "null".
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return "null";
		}
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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
}
