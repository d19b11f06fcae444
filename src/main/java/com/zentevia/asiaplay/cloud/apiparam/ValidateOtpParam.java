/*
 * Holds a mobile number and an OTP code, which Gson writes as mobileNumber and activate_otp_code,
 * so that key differs from the Java field name.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class
				ValidateOtpParam {
		@SerializedName("mobileNumber")
		public String mobileNumber;
		@SerializedName("activate_otp_code")
		public String activateOtpCode;

		public ValidateOtpParam(String mobileNumber, String activateOtpCode) {
				this.mobileNumber = mobileNumber;
				this.activateOtpCode = activateOtpCode;
		}
}
