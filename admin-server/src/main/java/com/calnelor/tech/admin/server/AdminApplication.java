/*
 * Starts the admin server through Spring Boot, which scans this package and its subpackages for
 * beans.
 */
package com.calnelor.tech.admin.server;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class AdminApplication {

	public static void main(String[] args) {
		SpringApplication.run(AdminApplication.class, args);
	}

}
