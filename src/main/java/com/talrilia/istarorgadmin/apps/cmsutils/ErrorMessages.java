/*
 * Message strings for file uploads and for assigning a content creator and reviewers; they hold no
 * logic.
 */
package com.talrilia.istarorgadmin.apps.cmsutils;

public interface ErrorMessages {
    String UPLOAD_FILE_MISSING = "You missed the file for uploading";
    String MISSING_REVIEWER = "You have not specified the reviewer. Only the content creator is assigned";

    String ALL_OK = "Content creator and reviewers have been successfully assigned";
}
