package com.zentevia.asiaplay.cloud.model;

/**
 * Reply data of validating a parental-control OTP. The app reads no field of it.
 */
public class ParentalControlOptValidateResponse {
}
