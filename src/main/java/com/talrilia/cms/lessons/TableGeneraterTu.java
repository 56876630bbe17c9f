package com.talrilia.cms.lessons;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TableGeneraterTu{

	// Strips span/strong tags, <p> tags found in cells and <h3>/<big> tags found in headers from the html.
	public String getGenericTable(String html){
		// Jsoup parses only to find which tags occur; every removal works on the raw input string,
		// so pTag keeps the caller's original markup apart from the removed tags.
		Document doc = Jsoup.parse(html);
		Elements spanTable=doc.select("span");
		Elements strongTag=doc.select("strong");
		Elements cellTables=doc.select("td");
		Elements  headerTable=doc.select("th");
		String pTag=html;
		for(int i=0;i<spanTable.size();i++){
			// An opening span tag, with or without attributes, up to its own ">".
			String regex="<span[^>]*>";	        
			String regexClose = "</span>";
			Pattern checkRegexOpen = Pattern.compile(regex);
			Pattern checkRegexClose = Pattern.compile(regexClose);
			Matcher openPtagRegex=checkRegexOpen.matcher(spanTable.get(i)+"");
			Matcher closePtagRegex=checkRegexClose.matcher(spanTable.get(i)+"");

			if(openPtagRegex.find()){
				// The pattern itself runs on the raw input, however its attributes are quoted, and
				// removes every opening span tag, not just this span's.
				pTag=checkRegexOpen.matcher(pTag).replaceAll("");
			}
			if(closePtagRegex.find())
				pTag=pTag.replaceAll(closePtagRegex.group(0), "");
		}	
		for(int i=0;i<strongTag.size();i++){
			String regex="<strong>";
			String regexClose = "</strong>";
			Pattern checkRegexOpen = Pattern.compile(regex);
			Pattern checkRegexClose = Pattern.compile(regexClose);
			Matcher openPtagRegex=checkRegexOpen.matcher(strongTag.get(i)+"");
			Matcher closePtagRegex=checkRegexClose.matcher(strongTag.get(i)+"");

			if(openPtagRegex.find()){
				pTag=pTag.replaceAll(openPtagRegex.group(0), "");
			}
			if(closePtagRegex.find())
				pTag=pTag.replaceAll(closePtagRegex.group(0), "");
		}	

		// "<p>" is matched with or without attributes, so its opening tag goes with its "</p>".
		for(int i=0;i<cellTables.size();i++){
			String regex="<p\\b[^>]*>";
			String regexClose = "</p>";
			Pattern checkRegexOpen = Pattern.compile(regex);
			Pattern checkRegexClose = Pattern.compile(regexClose);
			Matcher openPtagRegex=checkRegexOpen.matcher(cellTables.get(i)+"");
			Matcher closePtagRegex=checkRegexClose.matcher(cellTables.get(i)+"");
			if(openPtagRegex.find()){
				pTag=checkRegexOpen.matcher(pTag).replaceAll("");
			}
			if(closePtagRegex.find()){
				pTag=pTag.replaceAll(closePtagRegex.group(0), "");
			}
		}

		for(int i=0;i<headerTable.size();i++){
			String regex="<h3>";
			String regexClose = "</h3>";
			String regexBigOpen ="<big>";
			String regexBigClose = "</big>";
			Pattern checkRegexOpen = Pattern.compile(regex);
			Pattern checkRegexClose = Pattern.compile(regexClose);
			Pattern checkRegexBigOpenPtag = Pattern.compile(regexBigOpen);
			Pattern checkRegexBigClosePtag = Pattern.compile(regexBigClose);
			Matcher openPtagRegex=checkRegexOpen.matcher(headerTable.get(i)+"");
			Matcher closePtagRegex=checkRegexClose.matcher(headerTable.get(i)+"");
			Matcher openBigPtagRegex=checkRegexBigOpenPtag.matcher(headerTable.get(i)+"");
			Matcher closeBigPtagRegex=checkRegexBigClosePtag.matcher(headerTable.get(i)+"");
			if(openPtagRegex.find()){
				pTag=pTag.replaceAll(openPtagRegex.group(0), "");
			}
			if(closePtagRegex.find()){
				pTag=pTag.replaceAll(closePtagRegex.group(0), "");
			}
			if(openBigPtagRegex.find()){
				pTag=pTag.replaceAll(openBigPtagRegex.group(0), "");
			}
			if(closeBigPtagRegex.find()){
				pTag=pTag.replaceAll(closeBigPtagRegex.group(0), "");
			}
		}
		// With no matching tags the input comes back unchanged.
		return pTag;
	}
}
