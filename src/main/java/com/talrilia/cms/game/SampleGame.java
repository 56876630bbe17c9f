/*
 * Builds a demo game with randomly chosen content and prints it as indented XML to standard
 * output. main declares three assets and creates 24 stages, each with a random type out of four.
 * Each stage that is not INFORMATION_ONLY gets five options with random jump targets, positions
 * and marking schemes. The finished GameXML is marshalled with JAXB.
 */
package com.talrilia.cms.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class SampleGame {
	
		public static void main(String args[]) {
		
			GameXML game1= new GameXML(1,"sample_game");
			ArrayList<Stage> stages1= new ArrayList<Stage>() ;
			ArrayList<Asset> assets= new ArrayList<Asset>() ;
			
			Asset a1=new Asset();
			a1.setDataType("Integer");
			a1.setId(1);
			a1.setName("score");
			
			Asset a2=new Asset();
			a2.setDataType("Integer");
			a2.setId(2);
			a2.setName("coins");
			
			Asset a3=new Asset();
			a3.setDataType("String");
			a3.setId(3);
			a3.setName("karate_belt");

			assets.add(a1);
			assets.add(a2);
			assets.add(a3);
			
			game1.setAssets(assets);
			
			HashMap<Integer,String> stagetype= new HashMap<>();
			stagetype.put(1, "INFORMATION_ONLY");
			stagetype.put(2, "MULTIPLE_OPTION_SINGLE_CHOICE");
			stagetype.put(3, "MULTIPLE_OPTION_MULTIPLE_CHOICE");
			stagetype.put(4, "MULTIPLE_OPTION_DRAG_DROP");
			
			HashMap<Integer,String> choice= new HashMap<>();
			// Each entry is a semicolon-separated list of updates that name the three assets
			// declared above.
			choice.put(1, "score+5;coins+10;karate_belt=blue");
			choice.put(2, "score-10;coins-5;karate_belt=yellow");
			choice.put(3, "score+10;coins+20;karate_belt=black");
				
			
			
			
			for(int i=1;i<25;i++) {
				Stage stage=new Stage();
				stage.setId(i);
				int max=4;
		        int min =1;
		        Random rand=new Random();
		        // nextInt(4) gives 0 to 3, so adding min yields 1 to 4, one key of stagetype; a 0
		        // from nextInt becomes 1, INFORMATION_ONLY.
		        int randomNum = rand.nextInt((max - min) + 1) + min;
		        stage.setStageType(stagetype.get(randomNum));
		        
		        // Only option-based stage types get an option list; an INFORMATION_ONLY stage gets
		        // question text alone.
		        if(randomNum!=1) {
		        	stage.setQuestionText("is simply dummy text of the printing and typesetting industry. Lorem Ipsum ");
		        	ArrayList<Option> options= new ArrayList<Option>() ;
		        	for(int j=1;j<6;j++) {
		        		Option option=new Option();
		        		option.setId(j);
		        		Random rand1=new Random();
		        		int max1=24;
		        		int min1 =1;
		        		// nextInt(24) + 1 gives 1 to 24, the same range as the stage ids made by
		        		// the outer loop, so each jump_to names an existing stage.
		        		int randomNum1 = rand1.nextInt((max1 - min1) + 1) + min1;
		        		option.setJump_to(randomNum1);
		        		Random rand2=new Random();
		        		int max2=3;
		        		int min2 =1;
		        		// This gives 1 to 3, a key of the choice map.
		        		int randomNum2 = rand2.nextInt((max2 - min2) + 1) + min2;
		        		
		        		Random randx=new Random();
		        		int maxx=750;
		        		int minx=20;
		        		// nextInt(731) + 20 gives 20 to 750; the y value below uses nextInt(391) +
		        		// 10 for 10 to 400.
		        		int randomNumx = randx.nextInt((maxx - minx) + 1) + minx;
		        		
		        		Random randy=new Random();
		        		int maxy=400;
		        		int miny=10;
		        		int randomNumy = randy.nextInt((maxy - miny) + 1) + miny;
		        		
		        		
		        		option.setxPOS(randomNumx+"");
		        		option.setyPOS(randomNumy+"");
		        		option.setMakringScheme(choice.get(randomNum2));
		        		option.setOptionText("sheets containing Lorem Ipsum passage");
		        		options.add(option);
		        	}
		        	stage.setOptions(options);
		        	
		        	
		        }
		        else {
		        	stage.setQuestionText("is simply dummy text of the printing and typesetting industry. Lorem Ipsum ");
		        }
		        
		        
		        
		        stages1.add(stage);
				
				
			}
			
			
			game1.setStages(stages1);

			
	        try {
	            // The context is made from GameXML alone; JAXB reaches the classes of its
	            // properties from there.
	            JAXBContext jaxbContext = JAXBContext.newInstance(GameXML.class);
	            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
	 
	            // output pretty printed
	            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
	            jaxbMarshaller.marshal(game1, System.out);
	 
	        } catch (JAXBException e) {
	            e.printStackTrace();
	        }
			
		}

}
