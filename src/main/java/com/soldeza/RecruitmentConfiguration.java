package com.soldeza;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Scans com.soldeza for the recruitment beans and gives the EntityManagerFactory of the
 * "recruitment" unit in META-INF/persistence.xml.
 */
@Configuration
@ComponentScan("com.soldeza")
public class RecruitmentConfiguration {

	@Bean
	public EntityManagerFactory entityManagerFactory() {
		return Persistence.createEntityManagerFactory("recruitment");
	}
}
