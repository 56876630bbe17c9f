/*
 * Entry point that creates a Random and runs a loop with an empty body, so it has no effect.
 */
package istar;

import java.io.IOException;
import java.util.Random;

public class TestUserService {
	public static void main(String[] args) throws IOException {
	
		Random	rand = new Random();
		
		for (int i = 0; i < 1; i++) {
		}
	
	}
}
