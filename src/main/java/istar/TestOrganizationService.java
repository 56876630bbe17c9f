/*
 * Manual check that creates one organization with fixed sample values through OrganizationService.
 */
package istar;

import com.talrilia.apps.services.OrganizationService;

public class TestOrganizationService {

	public static void main(String[] args) {
		
		OrganizationService s = new OrganizationService();
		s.createOrganization(50, "org1", "maleswarm", "bang urb", 560054, "COLLEGE");
		
	}
}
