/*
 * Holds one fixed set of twelve init sub-configurations, set once through the constructor and read
 * back through accessors whose @SerializedName values give the JSON key for each property. The
 * class is abstract and extends InitConfigurations, so instances exist only through a concrete
 * subclass that passes all twelve values up. No input is validated, so any property may be null.
 * equals, hashCode and toString walk the same twelve fields in the same order, and equals accepts
 * any InitConfigurations, reading the other side through its accessors.
 */
package com.zentevia.asiaplay.cloud.model;

import com.zentevia.asiaplay.cloud.model.appconfigmodel.FirstMediaConfig;
import com.zentevia.asiaplay.cloud.model.appconfigmodel.NordeRiaConfig;
import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_InitConfigurations extends InitConfigurations {

  /**
   * Every field is final and assigned only in the constructor, so the references never change
   * after creation; whether the objects they point to can change depends on their own classes.
   */
  private final StreamingSupport streamingSupport;

  private final IndihomeTvodPacksSupport indihomeTvodPacksSupport;

  private final SignupPromotion signupPromotion;

  private final FirstWelcomeMessage firstWelcomeMessage;

  private final TryMeTicketMore tryMeTicketMore;

  private final NotificationPopup notificationPopup;

  private final IndiHomeRemoveOTP indiHomeRemoveOTP;

  private final NordeRiaConfig nordeRiaConfig;

  private final FirstMediaConfig firstMediaConfig;

  /**
   * A second StreamingSupport property, separate from streamingSupport and bound to the key
   * "streaming"; the two are stored, compared and hashed independently, so filling one never fills
   * the other.
   */
  private final StreamingSupport streaming;

  private final PaymentInitConfigs payment;

  private final PlanIntroMonthPriceDesc planIntroSGmonthPriceDesc;

  /**
   * Parameters follow field order; streamingSupport and streaming share a type, so swapping those
   * two arguments still compiles but stores each value under the other property.
   */
  public $$AutoValue_InitConfigurations(
      StreamingSupport streamingSupport,
      IndihomeTvodPacksSupport indihomeTvodPacksSupport,
      SignupPromotion signupPromotion,
      FirstWelcomeMessage firstWelcomeMessage,
      TryMeTicketMore tryMeTicketMore,
      NotificationPopup notificationPopup,
      IndiHomeRemoveOTP indiHomeRemoveOTP,
      NordeRiaConfig nordeRiaConfig,
      FirstMediaConfig firstMediaConfig,
      StreamingSupport streaming,
      PaymentInitConfigs payment,
      PlanIntroMonthPriceDesc planIntroSGmonthPriceDesc) {
    // References are stored as passed, with no copy and no null check, so a null argument becomes
    // a null property that equals matches only against another null and hashCode counts as 0.
    this.streamingSupport = streamingSupport;
    this.indihomeTvodPacksSupport = indihomeTvodPacksSupport;
    this.signupPromotion = signupPromotion;
    this.firstWelcomeMessage = firstWelcomeMessage;
    this.tryMeTicketMore = tryMeTicketMore;
    this.notificationPopup = notificationPopup;
    this.indiHomeRemoveOTP = indiHomeRemoveOTP;
    this.nordeRiaConfig = nordeRiaConfig;
    this.firstMediaConfig = firstMediaConfig;
    this.streaming = streaming;
    this.payment = payment;
    this.planIntroSGmonthPriceDesc = planIntroSGmonthPriceDesc;
  }

  @SerializedName(value = "streamingSupport")
  @Override
  public StreamingSupport streamingSupport() {
    return streamingSupport;
  }

  @SerializedName(value = "indihomeTvodPacksSupport")
  @Override
  public IndihomeTvodPacksSupport indihomeTvodPacksSupport() {
    return indihomeTvodPacksSupport;
  }

  @SerializedName(value = "signupPromotion")
  @Override
  public SignupPromotion signupPromotion() {
    return signupPromotion;
  }

  @SerializedName(value = "firstWelcomeMessage")
  @Override
  public FirstWelcomeMessage firstWelcomeMessage() {
    return firstWelcomeMessage;
  }

  @SerializedName(value = "tryMeTicketMore")
  @Override
  public TryMeTicketMore tryMeTicketMore() {
    return tryMeTicketMore;
  }

  @SerializedName(value = "notificationPopup")
  @Override
  public NotificationPopup notificationPopup() {
    return notificationPopup;
  }

  /**
   * The JSON key "indihomeRemoveOTP" writes "home" in lowercase while the accessor is
   * indiHomeRemoveOTP, so the key follows the annotation value and renaming the method does not
   * change it.
   */
  @SerializedName(value = "indihomeRemoveOTP")
  @Override
  public IndiHomeRemoveOTP indiHomeRemoveOTP() {
    return indiHomeRemoveOTP;
  }

  /**
   * The JSON key "norderiaConfig" differs in case from the accessor name. The annotation, not the
   * method name, decides what Gson reads.
   */
  @SerializedName(value = "norderiaConfig")
  @Override
  public NordeRiaConfig nordeRiaConfig() {
    return nordeRiaConfig;
  }

  @SerializedName(value = "firstMediaConfig")
  @Override
  public FirstMediaConfig firstMediaConfig() {
    return firstMediaConfig;
  }

  @SerializedName(value = "streaming")
  @Override
  public StreamingSupport streaming() {
    return streaming;
  }

  @SerializedName(value = "payment")
  @Override
  public PaymentInitConfigs payment() {
    return payment;
  }

  @SerializedName(value = "planIntroSGmonthPriceDesc")
  @Override
  public PlanIntroMonthPriceDesc planIntroSGmonthPriceDesc() {
    return planIntroSGmonthPriceDesc;
  }

  /**
   * Labels use field names, not JSON keys, so the output shows nordeRiaConfig and
   * indiHomeRemoveOTP where the JSON uses norderiaConfig and indihomeRemoveOTP; null fields print
   * as "null" and nested objects print through their own toString.
   */
  @Override
  public String toString() {
    return "InitConfigurations{"
         + "streamingSupport=" + streamingSupport + ", "
         + "indihomeTvodPacksSupport=" + indihomeTvodPacksSupport + ", "
         + "signupPromotion=" + signupPromotion + ", "
         + "firstWelcomeMessage=" + firstWelcomeMessage + ", "
         + "tryMeTicketMore=" + tryMeTicketMore + ", "
         + "notificationPopup=" + notificationPopup + ", "
         + "indiHomeRemoveOTP=" + indiHomeRemoveOTP + ", "
         + "nordeRiaConfig=" + nordeRiaConfig + ", "
         + "firstMediaConfig=" + firstMediaConfig + ", "
         + "streaming=" + streaming + ", "
         + "payment=" + payment + ", "
         + "planIntroSGmonthPriceDesc=" + planIntroSGmonthPriceDesc
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // The same reference is equal without comparing any field.
    if (o == this) {
      return true;
    }
    // The check is against the abstract type, not this class, so any InitConfigurations
    // implementation with equal property values compares equal; a null o fails instanceof and
    // falls through to false.
    if (o instanceof InitConfigurations) {
      InitConfigurations that = (InitConfigurations) o;
      // Each pair is compared null-safely: a null field matches only a null accessor result,
      // otherwise the field's own equals decides, and && stops at the first mismatch.
      return ((this.streamingSupport == null) ? (that.streamingSupport() == null) : this.streamingSupport.equals(that.streamingSupport()))
           && ((this.indihomeTvodPacksSupport == null) ? (that.indihomeTvodPacksSupport() == null) : this.indihomeTvodPacksSupport.equals(that.indihomeTvodPacksSupport()))
           && ((this.signupPromotion == null) ? (that.signupPromotion() == null) : this.signupPromotion.equals(that.signupPromotion()))
           && ((this.firstWelcomeMessage == null) ? (that.firstWelcomeMessage() == null) : this.firstWelcomeMessage.equals(that.firstWelcomeMessage()))
           && ((this.tryMeTicketMore == null) ? (that.tryMeTicketMore() == null) : this.tryMeTicketMore.equals(that.tryMeTicketMore()))
           && ((this.notificationPopup == null) ? (that.notificationPopup() == null) : this.notificationPopup.equals(that.notificationPopup()))
           && ((this.indiHomeRemoveOTP == null) ? (that.indiHomeRemoveOTP() == null) : this.indiHomeRemoveOTP.equals(that.indiHomeRemoveOTP()))
           && ((this.nordeRiaConfig == null) ? (that.nordeRiaConfig() == null) : this.nordeRiaConfig.equals(that.nordeRiaConfig()))
           && ((this.firstMediaConfig == null) ? (that.firstMediaConfig() == null) : this.firstMediaConfig.equals(that.firstMediaConfig()))
           && ((this.streaming == null) ? (that.streaming() == null) : this.streaming.equals(that.streaming()))
           && ((this.payment == null) ? (that.payment() == null) : this.payment.equals(that.payment()))
           && ((this.planIntroSGmonthPriceDesc == null) ? (that.planIntroSGmonthPriceDesc() == null) : this.planIntroSGmonthPriceDesc.equals(that.planIntroSGmonthPriceDesc()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each step multiplies the running value by 1000003 and XORs in one field's hash, null
    // counting as 0, in the same field order equals uses; int overflow wraps silently. With every
    // field null the result is just 1 multiplied twelve times by 1000003, wrapped to int.
    h$ *= 1000003;
    h$ ^= (streamingSupport == null) ? 0 : this.streamingSupport.hashCode();
    h$ *= 1000003;
    h$ ^= (indihomeTvodPacksSupport == null) ? 0 : this.indihomeTvodPacksSupport.hashCode();
    h$ *= 1000003;
    h$ ^= (signupPromotion == null) ? 0 : this.signupPromotion.hashCode();
    h$ *= 1000003;
    h$ ^= (firstWelcomeMessage == null) ? 0 : this.firstWelcomeMessage.hashCode();
    h$ *= 1000003;
    h$ ^= (tryMeTicketMore == null) ? 0 : this.tryMeTicketMore.hashCode();
    h$ *= 1000003;
    h$ ^= (notificationPopup == null) ? 0 : this.notificationPopup.hashCode();
    h$ *= 1000003;
    h$ ^= (indiHomeRemoveOTP == null) ? 0 : this.indiHomeRemoveOTP.hashCode();
    h$ *= 1000003;
    h$ ^= (nordeRiaConfig == null) ? 0 : this.nordeRiaConfig.hashCode();
    h$ *= 1000003;
    h$ ^= (firstMediaConfig == null) ? 0 : this.firstMediaConfig.hashCode();
    h$ *= 1000003;
    h$ ^= (streaming == null) ? 0 : this.streaming.hashCode();
    h$ *= 1000003;
    h$ ^= (payment == null) ? 0 : this.payment.hashCode();
    h$ *= 1000003;
    h$ ^= (planIntroSGmonthPriceDesc == null) ? 0 : this.planIntroSGmonthPriceDesc.hashCode();
    return h$;
  }

}
