/*
 * Final string constants naming column data types in lowercase; MULTI_SELECT's value is
 * mutli_select, and lookups must use that exact text.
 */
package com.talrilia.apps;

public class MetaColumnDataTypes {

public static final String VARCHAR ="varchar";

public static final String DATE ="date";

public static final String INT8 ="int8";
public static final String INT4 ="int4";
public static final String MULTI_SELECT ="mutli_select";
public static final String COMPARISION = "comparision";
public static final String KEY_VALUE="key_value";
}
