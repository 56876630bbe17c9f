/*
 * Background thread that caches one user's student data in Redis as XML. It first reads
 * deployment_type from app.properties on the classpath and returns early unless the value is
 * production. In production it builds the student record for the id given at construction, wraps
 * it in a response marked 200/SUCCESS, marshals that with JAXB and stores the text under the id.
 */
package com.telredex.utils;

import com.talrilia.android.StudentInitializer;
import com.talrilia.complexobject.XMLStudent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import redis.clients.jedis.Jedis;

public class PublishHandler extends Thread {
	int userID;

	public PublishHandler(int service_user_id) {
		userID = service_user_id;
	}

	@Override
	public void run() {
		try {
			Properties properties = new Properties();
			String propertyFileName = "app.properties";
			InputStream inputStream = getClass().getClassLoader().getResourceAsStream(propertyFileName);
			if (inputStream != null) {
				properties.load(inputStream);
				String deployment_type = properties.getProperty("deployment_type");

				// Any value other than production, compared case-insensitively, ends run() before
				// a Redis connection is opened.
				if (!deployment_type.equalsIgnoreCase("production")) {
					return;
				}

			} else {
				// This is an IOException, so the outer catch absorbs it and the thread ends
				// without output.
				throw new FileNotFoundException("property file '" + propertyFileName + "' not found in the classpath");
			}

			Jedis jedis = new Jedis("cache.example");
			System.out.println("Connection to server sucessfully");

			StringWriter w = new StringWriter();
			AppResponseObject obj = new AppResponseObject();
			StudentInitializer si = new StudentInitializer();
			XMLStudent xs = si.initializeStudent(userID);
			obj.setResponseCode("200");
			obj.setResponseMessage("SUCCESS");
			obj.setStudent(xs);
			try {
				JAXBContext context;
				context = JAXBContext.newInstance(AppResponseObject.class);

				Marshaller m = context.createMarshaller();
				// for pretty-print XML in JAXB
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				m.marshal(obj, w);

			} catch (JAXBException e) {
				e.printStackTrace();
			}

			// The key is the id as a decimal string; for example, user 42 is stored under "42".
			jedis.set(userID + "", w.toString());

			System.out.println("Stored string in redis:: " + userID);
			jedis.close();
		} catch (IOException e) {
		}

	}
}
