/*
 * Binds the game root element. id and name are attributes, and every Asset and Stage in the two
 * lists is written directly under game as an asset or stage element, with no wrapper element
 * around either list.
 */
package com.talrilia.cms.game;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A game: its assets (the values players collect) and its stages, each written as a repeated
 * element.
 */
@XmlRootElement(name = "game")
public class GameXML {
	
	int id;
	String name;
	ArrayList<Asset> assets;
	ArrayList<Stage> stages;
	
	public GameXML() {
	}
	
	/**
	 * Leaves assets and stages null, so a game marshalled before their setters run has no asset or
	 * stage children.
	 */
	public GameXML(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	@XmlAttribute(name="id")
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	@XmlAttribute(name="name")
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@XmlElement(name="asset")
	public ArrayList<Asset> getAssets() {
		return assets;
	}
	public void setAssets(ArrayList<Asset> assets) {
		this.assets = assets;
	}
	@XmlElement(name="stage")
	public ArrayList<Stage> getStages() {
		return stages;
	}
	public void setStages(ArrayList<Stage> stages) {
		this.stages = stages;
	}

}
