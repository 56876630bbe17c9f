/*
 * Serializable holder of ids and types for a current and a next lesson plus first and last slide
 * ids; every field is read and written through plain getters and setters with no checks, so any
 * value, null included, is stored as given.
 */
package com.talrilia.android.utils;

import java.io.Serializable;

public class PlayHolder implements Serializable{
	int currentLessonID;
	int nextLessonID ;
	String nextLessonType ;
	String firstSlideID ;
	String lastSlideID ;
	String currentLessonType;
	
	
	public String getCurrentLessonType() {
		return currentLessonType;
	}
	public void setCurrentLessonType(String currentLessonType) {
		this.currentLessonType = currentLessonType;
	}
	/**
	 * Sets only the current and next lesson fields; the current lesson type and both slide ids
	 * stay null until their setters run.
	 */
	public PlayHolder(int currentLessonID, int nextLessonID, String nextLessonType){
		this.currentLessonID = currentLessonID;
		this.nextLessonID = nextLessonID;
		this.nextLessonType = nextLessonType;
	}
	public PlayHolder(){
		
	}
	public int getCurrentLessonID() {
		return currentLessonID;
	}
	public void setCurrentLessonID(int currentLessonID) {
		this.currentLessonID = currentLessonID;
	}
	public int getNextLessonID() {
		return nextLessonID;
	}
	public void setNextLessonID(int nextLessonID) {
		this.nextLessonID = nextLessonID;
	}
	public String getNextLessonType() {
		return nextLessonType;
	}
	public void setNextLessonType(String nextLessonType) {
		this.nextLessonType = nextLessonType;
	}
	public String getFirstSlideID() {
		return firstSlideID;
	}
	public void setFirstSlideID(String firstSlideID) {
		this.firstSlideID = firstSlideID;
	}
	public String getLastSlideID() {
		return lastSlideID;
	}
	public void setLastSlideID(String lastSlideID) {
		this.lastSlideID = lastSlideID;
	}
	
	

}
