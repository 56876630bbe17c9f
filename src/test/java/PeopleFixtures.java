/*
 * Creates and saves one new college, pincode or learning objective per call for the people service
 * tests, each returned as Fixtures.save gives it back.
 */
import com.talrilia.apps.dao.College;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Pincode;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Colleges, pincodes and learning objectives for the people tests.
 */
public class PeopleFixtures {

	public static College college() {
		College college = new College();
		college.setName(Fixtures.unique("college"));
		college.setOrgType("COLLEGE");
		return Fixtures.save(college);
	}

	public static Pincode pincode() {
		// The pin is drawn from 100000000 to 999999998, a nine-digit number; tests then pass
		// getPin, not the row id, to the services that take a pin.
		return Fixtures.save(new Pincode("Bangalore", "India", "Karnataka", ThreadLocalRandom.current().nextInt(100000000, 999999999)));
	}

	public static LearningObjective learningObjective() {
		LearningObjective objective = new LearningObjective();
		objective.setTitle(Fixtures.unique("objective"));
		return Fixtures.save(objective);
	}
}
