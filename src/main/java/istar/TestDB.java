/*
 * Exports the skill ancestry of every learning objective to an Excel sheet. getAncestorsForAllLOs
 * produces one row per skill mapping of each objective, with a NONE row for an objective that has
 * no mappings. Each row holds the objective id, up to three levels of skill titles and the
 * objective title. main writes these rows in order, one spreadsheet row each, to a fixed file
 * path.
 */
package istar;

import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.LearningObjectiveDAO;
import com.talrilia.apps.dao.Skill;
import com.talrilia.apps.dao.SkillDAO;
import com.talrilia.apps.dao.SkillLearningObjMapping;
import com.talrilia.apps.dao.SkillLearningObjMappingDAO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.vfs2.FileNotFoundException;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class TestDB {
    public static void main (String[] args){ 
        // 1. Get All the Learning Object 
        // 2. Get The Ancestors of the LO
        // 3. Generate the Excel File
    	ArrayList<LinkedHashMap<String, String>> ancestorData = getAncestorsForAllLOs();
    	
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("Sample sheet");
        
        // No header row is written, so row 0 is the first objective's data.
        int rownum = 0;
        for (LinkedHashMap<String, String> item : ancestorData) {
            HSSFRow row = sheet.createRow(rownum++);
            int cellnum = 0;
            // The cells follow the map's insertion order: lo_id, grand_grand_parent_skill,
            // grand_parent_skill, parent_skill, lo_title.
            for (String key : item.keySet()) {
            	Cell cell = row.createCell(cellnum++);
                cell.setCellValue(item.get(key));
            }
        }
        try {
            // Writing fails if the target folder does not exist; the error is printed and the
            // workbook is discarded.
            FileOutputStream out = 
            new FileOutputStream(new File("C:\\Users\\jdoe\\Pictures\\Saved Pictures\\new.xls"));
            workbook.write(out);
            out.close(); 
            System.out.println("Excel written successfully..");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // This functiona will get the Ancestors for all LO's
    public static ArrayList<LinkedHashMap<String, String>> getAncestorsForAllLOs() {
    	ArrayList<LinkedHashMap<String, String>> result = new ArrayList<LinkedHashMap<String,String>>();
    	LearningObjectiveDAO learningObjectiveDAO = new LearningObjectiveDAO();
        for(LearningObjective learningObjective : (List<LearningObjective>) learningObjectiveDAO.findAll()){
        	ArrayList<LinkedHashMap<String, String>> value = new ArrayList<LinkedHashMap<String,String>>();
            LinkedHashMap<String, String> ancestor = new LinkedHashMap<String, String>();
            int learningObjectiveId = learningObjective.getId();
            // getAncestorsForLO is called twice here, and each call scans all mappings again.
            if(!getAncestorsForLO(learningObjectiveId).isEmpty()){
            	for (LinkedHashMap<String, String> hashMap : getAncestorsForLO(learningObjectiveId)) {
					// A new map is made for each ancestor row, so the rows in the result do not
					// share state.
					ancestor = new LinkedHashMap<String, String>();
					ancestor.put("lo_id", learningObjectiveId+"");
					ancestor.put("grand_grand_parent_skill", hashMap.get("grand_grand_parent_skill"));
					ancestor.put("grand_parent_skill", hashMap.get("grand_parent_skill"));
					ancestor.put("parent_skill", hashMap.get("parent_skill"));
					ancestor.put("lo_title", learningObjective.getTitle());
					result.add(ancestor);
				}            	
            }
            else{
            	// This branch is for objectives with no mapping; they still get one row, with NONE
            	// for all three skill levels.
            	ancestor.clear();
            	ancestor.put("lo_id", learningObjectiveId +"");
            	ancestor.put("grand_grand_parent_skill", "NONE");
				ancestor.put("grand_parent_skill", "NONE");
				ancestor.put("parent_skill", "NONE");
				ancestor.put("lo_title", learningObjective.getTitle());
				result.add(ancestor);            	
            }
        }
        return result;
    }
    
	/**
	 * Scans every skill mapping and keeps those for the given objective, producing one map per
	 * match. Each map walks up from the mapped skill by parentSkill ids for at most three levels.
	 * A null skill, a skill id of 0, or a parent id that is null or 0 ends the walk, and the
	 * remaining levels get NONE. For example, if skill "Algebra" has parent 5 ("Math") and skill 5
	 * has parent 0, the row reads Algebra, Math, NONE.
	 */
	public static ArrayList<LinkedHashMap<String, String>> getAncestorsForLO(int learningObjectiveId) {
    	ArrayList<LinkedHashMap<String, String>> result = new ArrayList<LinkedHashMap<String, String>>();
        SkillDAO skillDAO = new SkillDAO();
        SkillLearningObjMappingDAO skillLearningObjMappingDAO = new SkillLearningObjMappingDAO();
        try{
        // Any exception stops the scan, and the maps collected up to that point are returned.
        for(SkillLearningObjMapping skillLoMap : (List<SkillLearningObjMapping>) skillLearningObjMappingDAO.findAll()){
        	LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
            if(skillLoMap.getLearningObjective().getId() == learningObjectiveId) {
                if(skillLoMap.getSkill()== null || skillLoMap.getSkill().getId()==0){
                	hashMap.put("parent_skill", "NONE");
                	hashMap.put("grand_parent_skill","NONE");
                    hashMap.put("grand_grand_parent_skill","NONE");
                }
                else{
                    hashMap.put("parent_skill",skillLoMap.getSkill().getSkillTitle());
                    if(skillLoMap.getSkill().getParentSkill()== null || skillLoMap.getSkill().getParentSkill()==0){
                    	hashMap.put("grand_parent_skill","NONE");
                        hashMap.put("grand_grand_parent_skill","NONE");
                    }
                    else{
                        hashMap.put("grand_parent_skill","" +skillDAO.findById(skillLoMap.getSkill().getParentSkill()).getSkillTitle());
                        // The grandparent is fetched again so that its own parentSkill can decide
                        // the third level.
                        Skill grandParentSkill = new SkillDAO().findById(skillLoMap.getSkill().getParentSkill());
                        if(grandParentSkill.getParentSkill()==null || grandParentSkill.getParentSkill()==0){
                        	hashMap.put("grand_grand_parent_skill","NONE");
                        }
                        else{
                            hashMap.put("grand_grand_parent_skill",skillDAO.findById(grandParentSkill.getParentSkill()).getSkillTitle());
                        }
                    }
                }
                result.add(hashMap);
            }
        }
        }catch(Exception e){
        }
        return result;
    }
}
