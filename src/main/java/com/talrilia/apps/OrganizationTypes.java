/*
 * Static organization type strings; GOVERNMENT's value is GOVERMENT_PROJECT, not its field name.
 */
package com.talrilia.apps;

public class OrganizationTypes {
public static String COLLEGE="COLLEGE";
public static String COMPANY="COMPANY";
public static String GOVERNMENT="GOVERMENT_PROJECT";
}
