/*
 * Hibernate entity for public.ui_theme with one column per styling property and no associations.
 * The 24 text-styling properties form four groups (title, subtitle, listitem, paragraph), and each
 * group repeats the same six settings. Hibernate reads and writes these properties through the
 * getters and setters, because the mapping annotations sit on the getters. Rows are cached in the
 * second-level cache without locking, so a theme saved in one session may be served to another
 * with older values for a short time.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A slide theme: background colour and the font size, line height, weight, alignment, colour
 * and family of titles, subtitles, list items and paragraphs, all kept as the strings the
 * theme form sends.
 */
@Entity
@Table(name = "ui_theme", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class UiTheme implements Serializable {

	/**
	 * Null until UiThemeDAO.save inserts the row and the identity column assigns it.
	 */
	private Integer id;
	/**
	 * Not declared unique, so several themes may share a name; UiThemeDAO looks themes up only by
	 * id.
	 */
	private String name;
	/**
	 * Applies to the whole slide, so unlike the text settings it has no per-group copies.
	 */
	private String backgroundColor;
	/**
	 * First of four blocks of six fields; a new text group would need six fields, twelve accessors
	 * and six columns in the same pattern.
	 */
	private String titleFontSize;
	private String titleLineHeight;
	private String titleFontWeight;
	private String titleTextAlignment;
	private String titleFontColor;
	private String titleFontFamily;
	private String subtitleFontSize;
	private String subtitleLineHeight;
	private String subtitleFontWeight;
	private String subtitleTextAlignment;
	private String subtitleFontColor;
	private String subtitleFontFamily;
	private String listitemFontSize;
	private String listitemLineHeight;
	private String listitemFontWeight;
	private String listitemTextAlignment;
	private String listitemFontColor;
	private String listitemFontFamily;
	private String paragraphFontSize;
	private String paragraphLineHeight;
	private String paragraphFontWeight;
	private String paragraphTextAlignment;
	private String paragraphFontColor;
	private String paragraphFontFamily;

	/** default constructor */
	public UiTheme() {
	}

	/**
	 * The annotations on this getter set property access for the whole entity: renaming a getter
	 * renames the property that HQL must use, while field names play no part in the mapping.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * No length is given on this or any other column, so Hibernate's default of 255 characters
	 * applies if it generates the schema.
	 */
	@Column(name = "name")
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stored verbatim: nothing checks that the text is a colour, size or weight, so a later load
	 * returns exactly what was set, null included.
	 */
	@Column(name = "background_color")
	public String getBackgroundColor() {
		return this.backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Column names are the property names in snake_case, so titleFontSize maps to title_font_size;
	 * renaming a database column means editing the matching name here.
	 */
	@Column(name = "title_font_size")
	public String getTitleFontSize() {
		return this.titleFontSize;
	}

	public void setTitleFontSize(String titleFontSize) {
		this.titleFontSize = titleFontSize;
	}

	@Column(name = "title_line_height")
	public String getTitleLineHeight() {
		return this.titleLineHeight;
	}

	public void setTitleLineHeight(String titleLineHeight) {
		this.titleLineHeight = titleLineHeight;
	}

	/**
	 * Weight is a string too, so a numeric weight and a named one are stored alike, without
	 * conversion.
	 */
	@Column(name = "title_font_weight")
	public String getTitleFontWeight() {
		return this.titleFontWeight;
	}

	public void setTitleFontWeight(String titleFontWeight) {
		this.titleFontWeight = titleFontWeight;
	}

	@Column(name = "title_text_alignment")
	public String getTitleTextAlignment() {
		return this.titleTextAlignment;
	}

	public void setTitleTextAlignment(String titleTextAlignment) {
		this.titleTextAlignment = titleTextAlignment;
	}

	@Column(name = "title_font_color")
	public String getTitleFontColor() {
		return this.titleFontColor;
	}

	public void setTitleFontColor(String titleFontColor) {
		this.titleFontColor = titleFontColor;
	}

	@Column(name = "title_font_family")
	public String getTitleFontFamily() {
		return this.titleFontFamily;
	}

	public void setTitleFontFamily(String titleFontFamily) {
		this.titleFontFamily = titleFontFamily;
	}

	/**
	 * Subtitle block: the same six settings as the title block, in the same order, mapped to
	 * subtitle_ columns.
	 */
	@Column(name = "subtitle_font_size")
	public String getSubtitleFontSize() {
		return this.subtitleFontSize;
	}

	public void setSubtitleFontSize(String subtitleFontSize) {
		this.subtitleFontSize = subtitleFontSize;
	}

	@Column(name = "subtitle_line_height")
	public String getSubtitleLineHeight() {
		return this.subtitleLineHeight;
	}

	public void setSubtitleLineHeight(String subtitleLineHeight) {
		this.subtitleLineHeight = subtitleLineHeight;
	}

	@Column(name = "subtitle_font_weight")
	public String getSubtitleFontWeight() {
		return this.subtitleFontWeight;
	}

	public void setSubtitleFontWeight(String subtitleFontWeight) {
		this.subtitleFontWeight = subtitleFontWeight;
	}

	@Column(name = "subtitle_text_alignment")
	public String getSubtitleTextAlignment() {
		return this.subtitleTextAlignment;
	}

	public void setSubtitleTextAlignment(String subtitleTextAlignment) {
		this.subtitleTextAlignment = subtitleTextAlignment;
	}

	@Column(name = "subtitle_font_color")
	public String getSubtitleFontColor() {
		return this.subtitleFontColor;
	}

	public void setSubtitleFontColor(String subtitleFontColor) {
		this.subtitleFontColor = subtitleFontColor;
	}

	@Column(name = "subtitle_font_family")
	public String getSubtitleFontFamily() {
		return this.subtitleFontFamily;
	}

	public void setSubtitleFontFamily(String subtitleFontFamily) {
		this.subtitleFontFamily = subtitleFontFamily;
	}

	/**
	 * Here list item is one word in both property and column, so HQL must say listitemFontSize,
	 * not listItemFontSize.
	 */
	@Column(name = "listitem_font_size")
	public String getListitemFontSize() {
		return this.listitemFontSize;
	}

	public void setListitemFontSize(String listitemFontSize) {
		this.listitemFontSize = listitemFontSize;
	}

	@Column(name = "listitem_line_height")
	public String getListitemLineHeight() {
		return this.listitemLineHeight;
	}

	public void setListitemLineHeight(String listitemLineHeight) {
		this.listitemLineHeight = listitemLineHeight;
	}

	@Column(name = "listitem_font_weight")
	public String getListitemFontWeight() {
		return this.listitemFontWeight;
	}

	public void setListitemFontWeight(String listitemFontWeight) {
		this.listitemFontWeight = listitemFontWeight;
	}

	@Column(name = "listitem_text_alignment")
	public String getListitemTextAlignment() {
		return this.listitemTextAlignment;
	}

	public void setListitemTextAlignment(String listitemTextAlignment) {
		this.listitemTextAlignment = listitemTextAlignment;
	}

	@Column(name = "listitem_font_color")
	public String getListitemFontColor() {
		return this.listitemFontColor;
	}

	public void setListitemFontColor(String listitemFontColor) {
		this.listitemFontColor = listitemFontColor;
	}

	@Column(name = "listitem_font_family")
	public String getListitemFontFamily() {
		return this.listitemFontFamily;
	}

	public void setListitemFontFamily(String listitemFontFamily) {
		this.listitemFontFamily = listitemFontFamily;
	}

	/**
	 * Paragraph block, mapped to paragraph_ columns like the other three groups.
	 */
	@Column(name = "paragraph_font_size")
	public String getParagraphFontSize() {
		return this.paragraphFontSize;
	}

	public void setParagraphFontSize(String paragraphFontSize) {
		this.paragraphFontSize = paragraphFontSize;
	}

	@Column(name = "paragraph_line_height")
	public String getParagraphLineHeight() {
		return this.paragraphLineHeight;
	}

	public void setParagraphLineHeight(String paragraphLineHeight) {
		this.paragraphLineHeight = paragraphLineHeight;
	}

	@Column(name = "paragraph_font_weight")
	public String getParagraphFontWeight() {
		return this.paragraphFontWeight;
	}

	public void setParagraphFontWeight(String paragraphFontWeight) {
		this.paragraphFontWeight = paragraphFontWeight;
	}

	/**
	 * Alignment is plain text as well; no set of allowed values is enforced.
	 */
	@Column(name = "paragraph_text_alignment")
	public String getParagraphTextAlignment() {
		return this.paragraphTextAlignment;
	}

	public void setParagraphTextAlignment(String paragraphTextAlignment) {
		this.paragraphTextAlignment = paragraphTextAlignment;
	}

	@Column(name = "paragraph_font_color")
	public String getParagraphFontColor() {
		return this.paragraphFontColor;
	}

	public void setParagraphFontColor(String paragraphFontColor) {
		this.paragraphFontColor = paragraphFontColor;
	}

	@Column(name = "paragraph_font_family")
	public String getParagraphFontFamily() {
		return this.paragraphFontFamily;
	}

	public void setParagraphFontFamily(String paragraphFontFamily) {
		this.paragraphFontFamily = paragraphFontFamily;
	}
}
