package com.zentevia.asiaplay.cloud.model.expmodel;

/**
 * A downloaded A/B test configuration file. The app reads no field of it.
 */
public class ABTestModel {
}
