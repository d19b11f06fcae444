/*
 * Converts InitConfigurations values to and from JSON with Gson. The abstract class only forwards
 * its twelve constructor values to its superclass. The nested GsonTypeAdapter writes every
 * property as a named JSON member in a fixed order. It reads the members back in any order and
 * builds the value through AutoValue_InitConfigurations. Each nested type uses a Gson adapter that
 * is looked up on first use and cached in a volatile field that write and read share, so one
 * adapter instance can serve many calls, and a null object maps to JSON null and back.
 */
package com.zentevia.asiaplay.cloud.model;

import com.zentevia.asiaplay.cloud.model.appconfigmodel.FirstMediaConfig;
import com.zentevia.asiaplay.cloud.model.appconfigmodel.NordeRiaConfig;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds no fields of its own besides the nested adapter; every configuration part is handed to the
 * superclass unchanged.
 */
abstract class $AutoValue_InitConfigurations extends $$AutoValue_InitConfigurations {

    /**
     * Parameters are positional, and two of them share the type StreamingSupport (streamingSupport
     * and streaming). Swapping those two would still compile but would exchange their values. read
     * relies on this exact order when it calls AutoValue_InitConfigurations.
     */
    public $AutoValue_InitConfigurations(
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
        // Forwards all twelve values as given, nulls included; nothing is validated at this level.
        super(streamingSupport, indihomeTvodPacksSupport, signupPromotion, firstWelcomeMessage, tryMeTicketMore, notificationPopup, indiHomeRemoveOTP, nordeRiaConfig, firstMediaConfig, streaming, payment, planIntroSGmonthPriceDesc);
    }

    /**
     * Keeps no per-call state, only the Gson instance and the lazily resolved nested adapters, so
     * the same instance can convert any number of values.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<InitConfigurations> {

        /**
         * Source of every nested adapter, so nested parts are written and read according to this
         * Gson instance's configuration.
         */
        private final Gson gson;
        /**
         * Each adapter field starts null and is filled the first time write or read needs its
         * type. volatile makes a filled reference visible to other threads. If two threads see
         * null at once, both call gson.getAdapter and one reference simply replaces the other.
         */
        private volatile TypeAdapter<NordeRiaConfig> nordeRiaConfig_adapter;
        /**
         * Shared by the streamingSupport and streaming properties because they have the same type;
         * whichever is handled first fills it for both.
         */
        private volatile TypeAdapter<StreamingSupport> streamingSupport_adapter;
        private volatile TypeAdapter<IndihomeTvodPacksSupport> indihomeTvodPacksSupport_adapter;
        private volatile TypeAdapter<SignupPromotion> signupPromotion_adapter;
        private volatile TypeAdapter<FirstWelcomeMessage> firstWelcomeMessage_adapter;
        private volatile TypeAdapter<TryMeTicketMore> tryMeTicketMore_adapter;
        private volatile TypeAdapter<NotificationPopup> notificationPopup_adapter;
        private volatile TypeAdapter<IndiHomeRemoveOTP> indiHomeRemoveOTP_adapter;
        private volatile TypeAdapter<FirstMediaConfig> firstMediaConfig_adapter;
        private volatile TypeAdapter<PaymentInitConfigs> paymentInitConfigs_adapter;
        private volatile TypeAdapter<PlanIntroMonthPriceDesc> planIntroMonthPriceDesc_adapter;

        /**
         * No nested adapter is looked up here. Each lookup waits for the first write or read that
         * needs it, so types a payload never contains are never resolved.
         */
        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * Writes through the given writer without flushing or closing it, so the caller keeps
         * ownership of the stream.
         */
        @Override
        public void write(JsonWriter jsonWriter, InitConfigurations object) throws IOException {
            // A null object becomes a JSON null value rather than an empty object, matching read,
            // which turns JSON null back into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // All twelve member names are written in this fixed order, each followed by either the
            // nested adapter's output or a null value. Whether a name with a null value actually
            // appears depends on the writer's serializeNulls setting: when it is off, JsonWriter
            // drops both the name and the null.
            jsonWriter.beginObject();
            jsonWriter.name("streamingSupport");
            if (object.streamingSupport() == null) {
                jsonWriter.nullValue();
            } else {
                // Reads the volatile field once into a local, and fetches and caches the adapter
                // only when that local is still null; every branch below repeats this pattern for
                // its own type.
                TypeAdapter<StreamingSupport> streamingSupport_adapter = this.streamingSupport_adapter;
                if (streamingSupport_adapter == null) {
                    streamingSupport_adapter = gson.getAdapter(StreamingSupport.class);
                    this.streamingSupport_adapter = streamingSupport_adapter;
                }
                streamingSupport_adapter.write(jsonWriter, object.streamingSupport());
            }
            jsonWriter.name("indihomeTvodPacksSupport");
            if (object.indihomeTvodPacksSupport() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<IndihomeTvodPacksSupport> indihomeTvodPacksSupport_adapter = this.indihomeTvodPacksSupport_adapter;
                if (indihomeTvodPacksSupport_adapter == null) {
                    indihomeTvodPacksSupport_adapter = gson.getAdapter(IndihomeTvodPacksSupport.class);
                    this.indihomeTvodPacksSupport_adapter = indihomeTvodPacksSupport_adapter;
                }
                indihomeTvodPacksSupport_adapter.write(jsonWriter, object.indihomeTvodPacksSupport());
            }
            jsonWriter.name("signupPromotion");
            if (object.signupPromotion() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<SignupPromotion> signupPromotion_adapter = this.signupPromotion_adapter;
                if (signupPromotion_adapter == null) {
                    signupPromotion_adapter = gson.getAdapter(SignupPromotion.class);
                    this.signupPromotion_adapter = signupPromotion_adapter;
                }
                signupPromotion_adapter.write(jsonWriter, object.signupPromotion());
            }
            jsonWriter.name("firstWelcomeMessage");
            if (object.firstWelcomeMessage() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<FirstWelcomeMessage> firstWelcomeMessage_adapter = this.firstWelcomeMessage_adapter;
                if (firstWelcomeMessage_adapter == null) {
                    firstWelcomeMessage_adapter = gson.getAdapter(FirstWelcomeMessage.class);
                    this.firstWelcomeMessage_adapter = firstWelcomeMessage_adapter;
                }
                firstWelcomeMessage_adapter.write(jsonWriter, object.firstWelcomeMessage());
            }
            jsonWriter.name("tryMeTicketMore");
            if (object.tryMeTicketMore() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<TryMeTicketMore> tryMeTicketMore_adapter = this.tryMeTicketMore_adapter;
                if (tryMeTicketMore_adapter == null) {
                    tryMeTicketMore_adapter = gson.getAdapter(TryMeTicketMore.class);
                    this.tryMeTicketMore_adapter = tryMeTicketMore_adapter;
                }
                tryMeTicketMore_adapter.write(jsonWriter, object.tryMeTicketMore());
            }
            jsonWriter.name("notificationPopup");
            if (object.notificationPopup() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<NotificationPopup> notificationPopup_adapter = this.notificationPopup_adapter;
                if (notificationPopup_adapter == null) {
                    notificationPopup_adapter = gson.getAdapter(NotificationPopup.class);
                    this.notificationPopup_adapter = notificationPopup_adapter;
                }
                notificationPopup_adapter.write(jsonWriter, object.notificationPopup());
            }
            // The key uses lowercase "indihome" while the accessor is indiHomeRemoveOTP. The
            // matching case in read must keep this spelling, because the switch there compares
            // names exactly.
            jsonWriter.name("indihomeRemoveOTP");
            if (object.indiHomeRemoveOTP() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<IndiHomeRemoveOTP> indiHomeRemoveOTP_adapter = this.indiHomeRemoveOTP_adapter;
                if (indiHomeRemoveOTP_adapter == null) {
                    indiHomeRemoveOTP_adapter = gson.getAdapter(IndiHomeRemoveOTP.class);
                    this.indiHomeRemoveOTP_adapter = indiHomeRemoveOTP_adapter;
                }
                indiHomeRemoveOTP_adapter.write(jsonWriter, object.indiHomeRemoveOTP());
            }
            // The JSON key is "norderiaConfig", not the accessor spelling nordeRiaConfig; read uses
            // the same key.
            jsonWriter.name("norderiaConfig");
            if (object.nordeRiaConfig() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<NordeRiaConfig> nordeRiaConfig_adapter = this.nordeRiaConfig_adapter;
                if (nordeRiaConfig_adapter == null) {
                    nordeRiaConfig_adapter = gson.getAdapter(NordeRiaConfig.class);
                    this.nordeRiaConfig_adapter = nordeRiaConfig_adapter;
                }
                nordeRiaConfig_adapter.write(jsonWriter, object.nordeRiaConfig());
            }
            jsonWriter.name("firstMediaConfig");
            if (object.firstMediaConfig() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<FirstMediaConfig> firstMediaConfig_adapter = this.firstMediaConfig_adapter;
                if (firstMediaConfig_adapter == null) {
                    firstMediaConfig_adapter = gson.getAdapter(FirstMediaConfig.class);
                    this.firstMediaConfig_adapter = firstMediaConfig_adapter;
                }
                firstMediaConfig_adapter.write(jsonWriter, object.firstMediaConfig());
            }
            // Reuses streamingSupport_adapter, which the streamingSupport branch above may already
            // have filled; one cached StreamingSupport adapter serves both properties.
            jsonWriter.name("streaming");
            if (object.streaming() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<StreamingSupport> streamingSupport_adapter = this.streamingSupport_adapter;
                if (streamingSupport_adapter == null) {
                    streamingSupport_adapter = gson.getAdapter(StreamingSupport.class);
                    this.streamingSupport_adapter = streamingSupport_adapter;
                }
                streamingSupport_adapter.write(jsonWriter, object.streaming());
            }
            jsonWriter.name("payment");
            if (object.payment() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<PaymentInitConfigs> paymentInitConfigs_adapter = this.paymentInitConfigs_adapter;
                if (paymentInitConfigs_adapter == null) {
                    paymentInitConfigs_adapter = gson.getAdapter(PaymentInitConfigs.class);
                    this.paymentInitConfigs_adapter = paymentInitConfigs_adapter;
                }
                paymentInitConfigs_adapter.write(jsonWriter, object.payment());
            }
            // Key and accessor spell planIntroSGmonthPriceDesc while the type is
            // PlanIntroMonthPriceDesc; read matches on the key, so the two must stay identical.
            jsonWriter.name("planIntroSGmonthPriceDesc");
            if (object.planIntroSGmonthPriceDesc() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<PlanIntroMonthPriceDesc> planIntroMonthPriceDesc_adapter = this.planIntroMonthPriceDesc_adapter;
                if (planIntroMonthPriceDesc_adapter == null) {
                    planIntroMonthPriceDesc_adapter = gson.getAdapter(PlanIntroMonthPriceDesc.class);
                    this.planIntroMonthPriceDesc_adapter = planIntroMonthPriceDesc_adapter;
                }
                planIntroMonthPriceDesc_adapter.write(jsonWriter, object.planIntroSGmonthPriceDesc());
            }
            // Closes the object opened at the start. Each branch writes exactly one value after
            // its name, which JsonWriter requires before the next name or endObject.
            jsonWriter.endObject();
        }

        /**
         * Consumes exactly one JSON value from the reader, either a null or a whole object, and
         * leaves the reader just after it.
         */
        @Override
        public InitConfigurations read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null yields a null InitConfigurations; nextNull consumes the token
            // so the caller's reader stays correctly positioned.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            // Throws if the next token is neither null nor the start of an object, for example an
            // array or a string.
            jsonReader.beginObject();
            // Every property starts null and stays null if its key is missing, holds null, or
            // never matches. The result can therefore have any mix of null parts, and nothing here
            // rejects an incomplete object.
            StreamingSupport streamingSupport = null;
            IndihomeTvodPacksSupport indihomeTvodPacksSupport = null;
            SignupPromotion signupPromotion = null;
            FirstWelcomeMessage firstWelcomeMessage = null;
            TryMeTicketMore tryMeTicketMore = null;
            NotificationPopup notificationPopup = null;
            IndiHomeRemoveOTP indiHomeRemoveOTP = null;
            NordeRiaConfig nordeRiaConfig = null;
            FirstMediaConfig firstMediaConfig = null;
            StreamingSupport streaming = null;
            PaymentInitConfigs payment = null;
            PlanIntroMonthPriceDesc planIntroSGmonthPriceDesc = null;
            // Members may arrive in any order, and a repeated key overwrites the earlier value.
            // For example, {"streaming":{...},"payment":null,"extra":5} leaves payment null
            // through the null check, sets streaming, and skips extra in the default branch. The
            // result has only streaming set.
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Null member values are consumed here so that no nested adapter is ever handed a
                // JSON null; the matching local simply keeps its initial null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Names are matched case-sensitively, so keys such as "StreamingSupport" or
                // "norderiaconfig" fall to the default branch and are skipped.
                switch (_name) {
                    case "streamingSupport": {
                        TypeAdapter<StreamingSupport> streamingSupport_adapter = this.streamingSupport_adapter;
                        if (streamingSupport_adapter == null) {
                            streamingSupport_adapter = gson.getAdapter(StreamingSupport.class);
                            this.streamingSupport_adapter = streamingSupport_adapter;
                        }
                        streamingSupport = streamingSupport_adapter.read(jsonReader);
                        break;
                    }
                    case "indihomeTvodPacksSupport": {
                        TypeAdapter<IndihomeTvodPacksSupport> indihomeTvodPacksSupport_adapter = this.indihomeTvodPacksSupport_adapter;
                        if (indihomeTvodPacksSupport_adapter == null) {
                            indihomeTvodPacksSupport_adapter = gson.getAdapter(IndihomeTvodPacksSupport.class);
                            this.indihomeTvodPacksSupport_adapter = indihomeTvodPacksSupport_adapter;
                        }
                        indihomeTvodPacksSupport = indihomeTvodPacksSupport_adapter.read(jsonReader);
                        break;
                    }
                    case "signupPromotion": {
                        TypeAdapter<SignupPromotion> signupPromotion_adapter = this.signupPromotion_adapter;
                        if (signupPromotion_adapter == null) {
                            signupPromotion_adapter = gson.getAdapter(SignupPromotion.class);
                            this.signupPromotion_adapter = signupPromotion_adapter;
                        }
                        signupPromotion = signupPromotion_adapter.read(jsonReader);
                        break;
                    }
                    case "firstWelcomeMessage": {
                        TypeAdapter<FirstWelcomeMessage> firstWelcomeMessage_adapter = this.firstWelcomeMessage_adapter;
                        if (firstWelcomeMessage_adapter == null) {
                            firstWelcomeMessage_adapter = gson.getAdapter(FirstWelcomeMessage.class);
                            this.firstWelcomeMessage_adapter = firstWelcomeMessage_adapter;
                        }
                        firstWelcomeMessage = firstWelcomeMessage_adapter.read(jsonReader);
                        break;
                    }
                    case "tryMeTicketMore": {
                        TypeAdapter<TryMeTicketMore> tryMeTicketMore_adapter = this.tryMeTicketMore_adapter;
                        if (tryMeTicketMore_adapter == null) {
                            tryMeTicketMore_adapter = gson.getAdapter(TryMeTicketMore.class);
                            this.tryMeTicketMore_adapter = tryMeTicketMore_adapter;
                        }
                        tryMeTicketMore = tryMeTicketMore_adapter.read(jsonReader);
                        break;
                    }
                    case "notificationPopup": {
                        TypeAdapter<NotificationPopup> notificationPopup_adapter = this.notificationPopup_adapter;
                        if (notificationPopup_adapter == null) {
                            notificationPopup_adapter = gson.getAdapter(NotificationPopup.class);
                            this.notificationPopup_adapter = notificationPopup_adapter;
                        }
                        notificationPopup = notificationPopup_adapter.read(jsonReader);
                        break;
                    }
                    // Matches the lowercase "indihome" spelling that write emits, not the
                    // accessor's capitalisation.
                    case "indihomeRemoveOTP": {
                        TypeAdapter<IndiHomeRemoveOTP> indiHomeRemoveOTP_adapter = this.indiHomeRemoveOTP_adapter;
                        if (indiHomeRemoveOTP_adapter == null) {
                            indiHomeRemoveOTP_adapter = gson.getAdapter(IndiHomeRemoveOTP.class);
                            this.indiHomeRemoveOTP_adapter = indiHomeRemoveOTP_adapter;
                        }
                        indiHomeRemoveOTP = indiHomeRemoveOTP_adapter.read(jsonReader);
                        break;
                    }
                    case "norderiaConfig": {
                        TypeAdapter<NordeRiaConfig> nordeRiaConfig_adapter = this.nordeRiaConfig_adapter;
                        if (nordeRiaConfig_adapter == null) {
                            nordeRiaConfig_adapter = gson.getAdapter(NordeRiaConfig.class);
                            this.nordeRiaConfig_adapter = nordeRiaConfig_adapter;
                        }
                        nordeRiaConfig = nordeRiaConfig_adapter.read(jsonReader);
                        break;
                    }
                    case "firstMediaConfig": {
                        TypeAdapter<FirstMediaConfig> firstMediaConfig_adapter = this.firstMediaConfig_adapter;
                        if (firstMediaConfig_adapter == null) {
                            firstMediaConfig_adapter = gson.getAdapter(FirstMediaConfig.class);
                            this.firstMediaConfig_adapter = firstMediaConfig_adapter;
                        }
                        firstMediaConfig = firstMediaConfig_adapter.read(jsonReader);
                        break;
                    }
                    // Uses the same cached StreamingSupport adapter as the streamingSupport case
                    // but stores the result in the separate local streaming.
                    case "streaming": {
                        TypeAdapter<StreamingSupport> streamingSupport_adapter = this.streamingSupport_adapter;
                        if (streamingSupport_adapter == null) {
                            streamingSupport_adapter = gson.getAdapter(StreamingSupport.class);
                            this.streamingSupport_adapter = streamingSupport_adapter;
                        }
                        streaming = streamingSupport_adapter.read(jsonReader);
                        break;
                    }
                    case "payment": {
                        TypeAdapter<PaymentInitConfigs> paymentInitConfigs_adapter = this.paymentInitConfigs_adapter;
                        if (paymentInitConfigs_adapter == null) {
                            paymentInitConfigs_adapter = gson.getAdapter(PaymentInitConfigs.class);
                            this.paymentInitConfigs_adapter = paymentInitConfigs_adapter;
                        }
                        payment = paymentInitConfigs_adapter.read(jsonReader);
                        break;
                    }
                    case "planIntroSGmonthPriceDesc": {
                        TypeAdapter<PlanIntroMonthPriceDesc> planIntroMonthPriceDesc_adapter = this.planIntroMonthPriceDesc_adapter;
                        if (planIntroMonthPriceDesc_adapter == null) {
                            planIntroMonthPriceDesc_adapter = gson.getAdapter(PlanIntroMonthPriceDesc.class);
                            this.planIntroMonthPriceDesc_adapter = planIntroMonthPriceDesc_adapter;
                        }
                        planIntroSGmonthPriceDesc = planIntroMonthPriceDesc_adapter.read(jsonReader);
                        break;
                    }
                    // Skips the whole value of an unknown member, including nested objects or
                    // arrays, so extra fields in the input do not stop parsing.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            // Valid only once hasNext has returned false, which places the reader at the closing
            // brace.
            jsonReader.endObject();
            // Builds the concrete subclass positionally, so this argument list must mirror the
            // constructor's parameter list exactly.
            return new AutoValue_InitConfigurations(
                    streamingSupport,
                    indihomeTvodPacksSupport,
                    signupPromotion,
                    firstWelcomeMessage,
                    tryMeTicketMore,
                    notificationPopup,
                    indiHomeRemoveOTP,
                    nordeRiaConfig,
                    firstMediaConfig,
                    streaming,
                    payment,
                    planIntroSGmonthPriceDesc);
        }

        /**
         * Returns a fixed label naming the handled type, with no field data, so it is the same for
         * every instance.
         */
        @Override
        public String toString() {
            return "TypeAdapter(" + "InitConfigurations" + ")";
        }

    }

}
