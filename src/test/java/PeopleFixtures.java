import com.talrilia.apps.dao.College;
import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Pincode;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.servlet.http.HttpServletRequest;

/**
 * Colleges, pincodes, learning objectives and posted form parameters for the people tests.
 */
public class PeopleFixtures {

	public static College college() {
		College college = new College();
		college.setName(Fixtures.unique("college"));
		college.setOrgType("COLLEGE");
		return Fixtures.save(college);
	}

	public static Pincode pincode() {
		return Fixtures.save(new Pincode("Bangalore", "India", "Karnataka", ThreadLocalRandom.current().nextInt(100000000, 999999999)));
	}

	public static LearningObjective learningObjective() {
		LearningObjective objective = new LearningObjective();
		objective.setTitle(Fixtures.unique("objective"));
		return Fixtures.save(objective);
	}

	/** A request that answers getParameter from the map, as a posted form does. */
	public static HttpServletRequest post(Map<String, String> parameters) {
		return (HttpServletRequest) Proxy.newProxyInstance(PeopleFixtures.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getParameter") ? parameters.get(args[0]) : null);
	}
}
