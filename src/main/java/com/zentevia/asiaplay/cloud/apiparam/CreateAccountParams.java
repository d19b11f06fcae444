/*
 * Collects sign-up data through a nested builder that takes the activation token, phone and
 * password up front and lets the other values be chained on.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class CreateAccountParams {
    public String activationToken;
    public String cellPhone;
    public String email;
    public String nickName;
    public String password;
    public String birthday;
    /**
     * Because this is a primitive, it is 0 when gender() is never called.
     */
    public int gender;
    public String billingAddress;

    public static class Builder {
        public CreateAccountParams createAccountParams;

        /**
         * Only the three required values are set here, and email, nick name, gender and billing
         * address keep their defaults until their setters run.
         */
        public Builder(String activationToken, String cellPhone, String password) {
            createAccountParams = new CreateAccountParams();
            createAccountParams.cellPhone = cellPhone;
            createAccountParams.activationToken = activationToken;
            createAccountParams.password = password;
        }

        public Builder billingAddress(String address) {
            this.createAccountParams.billingAddress = address;
            return this;
        }

        /**
         * Returns the same instance the setters change, so a setter called after build still
         * alters the returned object.
         */
        public CreateAccountParams build() {
            return createAccountParams;
        }

        public Builder email(String email) {
            this.createAccountParams.email = email;
            return this;
        }

        public Builder gender(int gender) {
            this.createAccountParams.gender = gender;
            return this;
        }

        public Builder name(String nickName) {
            this.createAccountParams.nickName = nickName;
            return this;
        }
    }

}
