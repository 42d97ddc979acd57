/*
 * Keeps a KafkaTemplate with String keys and values, given once through the constructor and never
 * reassigned.
 */
package com.soldeza;

import org.springframework.kafka.core.KafkaTemplate;

public class RecruitmentComponent {

	
	private final KafkaTemplate<String, String> kafkaTemplate;

	  public RecruitmentComponent(final KafkaTemplate<String, String> kafkaTemplate) {
	    this.kafkaTemplate = kafkaTemplate;
	  }
}
