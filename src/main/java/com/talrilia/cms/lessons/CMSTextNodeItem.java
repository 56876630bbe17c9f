/*
 * Declares an empty public class with no fields or methods.
 */
package com.talrilia.cms.lessons;

public class CMSTextNodeItem  {
	
}
