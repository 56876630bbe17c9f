/*
 * Builds UiTheme records from a servlet-style parameter map in which each key maps to a String
 * array and only its first element is used. addNewTheme fills every style field of a new theme,
 * saves it and returns its id. editTheme loads an existing theme using the theme_id parameter,
 * overwrites the same fields and hands the theme back to the DAO. The keys for the title,
 * subtitle, listitem and paragraph elements are the element name, five underscores, then the
 * property: font size, line height, font weight, text alignment, font color and font family. Both
 * methods roll back on HibernateException and close the session on every path.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.UiTheme;
import com.talrilia.apps.dao.UiThemeDAO;

import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class UiThemeService {

	/**
	 * Every key read below must be present. A missing key makes get return null, and indexing it
	 * throws NullPointerException before any save is tried.
	 */
	public int addNewTheme(Map parameterMap) {
		
		UiTheme theme = new UiTheme();
		
		theme.setName(((String[]) parameterMap.get("name"))[0]);

		theme.setBackgroundColor(((String[]) parameterMap.get("background_color"))[0]);

		// The element prefix and the property are joined by exactly five underscores, for example
		// title_____font_size. A key spelled any other way is not found.
		theme.setTitleFontSize(((String[]) parameterMap.get("title_____font_size"))[0]);
		
		theme.setTitleLineHeight(((String[]) parameterMap.get("title_____line_height"))[0]);
		
		theme.setTitleFontWeight(((String[]) parameterMap.get("title_____font_weight"))[0]);
		
		theme.setTitleTextAlignment(((String[]) parameterMap.get("title_____text_alignment"))[0]);
		
		theme.setTitleFontColor(((String[]) parameterMap.get("title_____font_color"))[0]);
		
		theme.setTitleFontFamily(((String[]) parameterMap.get("title_____font_family"))[0]);
		
		theme.setSubtitleFontSize(((String[]) parameterMap.get("subtitle_____font_size"))[0]);
		
		theme.setSubtitleLineHeight(((String[]) parameterMap.get("subtitle_____line_height"))[0]);
		
		theme.setSubtitleFontWeight(((String[]) parameterMap.get("subtitle_____font_weight"))[0]);
		
		theme.setSubtitleTextAlignment(((String[]) parameterMap.get("subtitle_____text_alignment"))[0]);
		
		theme.setSubtitleFontColor(((String[]) parameterMap.get("subtitle_____font_color"))[0]);
		
		theme.setSubtitleFontFamily(((String[]) parameterMap.get("subtitle_____font_family"))[0]);
		
		theme.setListitemFontSize(((String[]) parameterMap.get("listitem_____font_size"))[0]);
		
		theme.setListitemLineHeight(((String[]) parameterMap.get("listitem_____line_height"))[0]);
		
		theme.setListitemFontWeight(((String[]) parameterMap.get("listitem_____font_weight"))[0]);
		
		theme.setListitemTextAlignment(((String[]) parameterMap.get("listitem_____text_alignment"))[0]);
		
		theme.setListitemFontColor(((String[]) parameterMap.get("listitem_____font_color"))[0]);
		
		theme.setListitemFontFamily(((String[]) parameterMap.get("listitem_____font_family"))[0]);
		
		theme.setParagraphFontSize(((String[]) parameterMap.get("paragraph_____font_size"))[0]);
		
		theme.setParagraphLineHeight(((String[]) parameterMap.get("paragraph_____line_height"))[0]);
		
		theme.setParagraphFontWeight(((String[]) parameterMap.get("paragraph_____font_weight"))[0]);
		
		theme.setParagraphTextAlignment(((String[]) parameterMap.get("paragraph_____text_alignment"))[0]);
		
		theme.setParagraphFontColor(((String[]) parameterMap.get("paragraph_____font_color"))[0]);
		
		theme.setParagraphFontFamily(((String[]) parameterMap.get("paragraph_____font_family"))[0]);
		
		UiThemeDAO dao = new UiThemeDAO();
		Session session = dao.getSession();
		Transaction tx = null;

		try {
			tx = session.beginTransaction();
			// The theme is fully filled before the transaction begins, so only the save itself
			// runs inside it.
			dao.save(theme);
			tx.commit();
		} catch (HibernateException e) {
			if (tx != null)
				tx.rollback();
			e.printStackTrace();
		} finally {
			session.close();
		}
		// The id is read after the session is closed. When the save fails, the exception is only
		// printed and the id held by the unsaved theme is returned.
		return theme.getId();
	}
	
	public void editTheme(Map parameterMap) {
		
		// theme_id must parse as an int, or NumberFormatException is thrown. The theme is loaded
		// before any field is changed, so every field listed below is overwritten rather than
		// merged.
		int theme_id = Integer.parseInt(((String[]) parameterMap.get("theme_id"))[0]);
		
		UiTheme theme = new UiThemeDAO().findById(theme_id);
		
		theme.setName(((String[]) parameterMap.get("name"))[0]);

		theme.setBackgroundColor(((String[]) parameterMap.get("background_color"))[0]);

		theme.setTitleFontSize(((String[]) parameterMap.get("title_____font_size"))[0]);
		
		theme.setTitleLineHeight(((String[]) parameterMap.get("title_____line_height"))[0]);
		
		theme.setTitleFontWeight(((String[]) parameterMap.get("title_____font_weight"))[0]);
		
		theme.setTitleTextAlignment(((String[]) parameterMap.get("title_____text_alignment"))[0]);
		
		theme.setTitleFontColor(((String[]) parameterMap.get("title_____font_color"))[0]);
		
		theme.setTitleFontFamily(((String[]) parameterMap.get("title_____font_family"))[0]);
		
		theme.setSubtitleFontSize(((String[]) parameterMap.get("subtitle_____font_size"))[0]);
		
		theme.setSubtitleLineHeight(((String[]) parameterMap.get("subtitle_____line_height"))[0]);
		
		theme.setSubtitleFontWeight(((String[]) parameterMap.get("subtitle_____font_weight"))[0]);
		
		theme.setSubtitleTextAlignment(((String[]) parameterMap.get("subtitle_____text_alignment"))[0]);
		
		theme.setSubtitleFontColor(((String[]) parameterMap.get("subtitle_____font_color"))[0]);
		
		theme.setSubtitleFontFamily(((String[]) parameterMap.get("subtitle_____font_family"))[0]);
		
		theme.setListitemFontSize(((String[]) parameterMap.get("listitem_____font_size"))[0]);
		
		theme.setListitemLineHeight(((String[]) parameterMap.get("listitem_____line_height"))[0]);
		
		theme.setListitemFontWeight(((String[]) parameterMap.get("listitem_____font_weight"))[0]);
		
		theme.setListitemTextAlignment(((String[]) parameterMap.get("listitem_____text_alignment"))[0]);
		
		theme.setListitemFontColor(((String[]) parameterMap.get("listitem_____font_color"))[0]);
		
		theme.setListitemFontFamily(((String[]) parameterMap.get("listitem_____font_family"))[0]);
		
		theme.setParagraphFontSize(((String[]) parameterMap.get("paragraph_____font_size"))[0]);
		
		theme.setParagraphLineHeight(((String[]) parameterMap.get("paragraph_____line_height"))[0]);
		
		theme.setParagraphFontWeight(((String[]) parameterMap.get("paragraph_____font_weight"))[0]);
		
		theme.setParagraphTextAlignment(((String[]) parameterMap.get("paragraph_____text_alignment"))[0]);
		
		theme.setParagraphFontColor(((String[]) parameterMap.get("paragraph_____font_color"))[0]);
		
		theme.setParagraphFontFamily(((String[]) parameterMap.get("paragraph_____font_family"))[0]);
		
		UiThemeDAO dao = new UiThemeDAO();
		Session session = dao.getSession();
		Transaction tx = null;

		try {
			tx = session.beginTransaction();
			// The theme was loaded outside this session and is passed to attachDirty inside the
			// transaction, so the commit writes the changed fields. Unlike addNewTheme, nothing is
			// returned to report success or failure.
			dao.attachDirty(theme);
			tx.commit();
		} catch (HibernateException e) {
			if (tx != null)
				tx.rollback();
			e.printStackTrace();
		} finally {
			session.close();
		}
		
	}
}
