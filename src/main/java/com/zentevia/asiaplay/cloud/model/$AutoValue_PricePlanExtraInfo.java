/*
 * Converts PricePlanExtraInfo, a value made of twenty-four nullable strings, to and from a JSON
 * object with Gson. The constructor only forwards those strings, in one fixed order, to
 * $$AutoValue_PricePlanExtraInfo. GsonTypeAdapter.write emits every field under a key equal to its
 * getter name. GsonTypeAdapter.read collects the same keys into locals and passes them, in that
 * same order, to the AutoValue_PricePlanExtraInfo constructor. Both methods share one cached
 * String adapter taken from the Gson given at construction, and neither depends on the other
 * having run first.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds the Gson adapter of PricePlanExtraInfo on top of $$AutoValue_PricePlanExtraInfo; every field is passed straight
 * through to that superclass in declaration order.
 */
abstract class $AutoValue_PricePlanExtraInfo extends $$AutoValue_PricePlanExtraInfo {

    /**
     * Every parameter is a String, so the compiler cannot catch two arguments given in the wrong
     * place. The order here, in the super call below and in the constructor call at the end of
     * read must list the fields the same way, moreHintLocal first and planDescEng last.
     */
    public $AutoValue_PricePlanExtraInfo(
            String moreHintLocal,
            String saveMoreHintLocal,
            String saveHintEng,
            String moreHintEng,
            String saveHintLocal,
            String saveMoreHintEng,
            String hintEng,
            String hintLocal,
            String planHintLocal,
            String planHintEng,
            String planTitleEng,
            String planTitleLocal,
            String morePlanHintLocal,
            String morePlanHintEng,
            String validPeriodLocal,
            String validPeriodEng,
            String vatLocal,
            String vatEng,
            String planTypeLocal,
            String planTypeEng,
            String planTicketLocal,
            String planTicketEng,
            String planDescLocal,
            String planDescEng) {
        // Arguments are forwarded positionally and unchanged. A field added to the type needs a
        // parameter here, an argument in this call, a block in write, and a case and a local in
        // read, or it is lost on one side of a round trip.
        super(moreHintLocal, saveMoreHintLocal, saveHintEng, moreHintEng, saveHintLocal, saveMoreHintEng, hintEng, hintLocal, planHintLocal, planHintEng, planTitleEng, planTitleLocal, morePlanHintLocal, morePlanHintEng, validPeriodLocal, validPeriodEng, vatLocal, vatEng, planTypeLocal, planTypeEng, planTicketLocal, planTicketEng, planDescLocal, planDescEng);
    }

    /**
     * Writes every field, nulls included, under its JSON key; reads the keys it knows, skips the
     * others and leaves a missing or null key at its default (false, 0 or null).
     */
    public static final class GsonTypeAdapter extends TypeAdapter<PricePlanExtraInfo> {
        /**
         * Used only to resolve the String adapter on first need. The adapter keeps no per-call
         * state, so each call works only on the reader or writer it is given.
         */
        private final Gson gson;
        /**
         * Adapters are looked up lazily from the shared Gson and cached; volatile makes a cached
         * adapter visible to other threads, and a race only repeats the lookup.
         */
        private volatile TypeAdapter<String> stringAdapter;

        /**
         * Does no lookup itself, so building the adapter costs nothing until the first field is
         * written or read.
         */
        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, PricePlanExtraInfo object) throws IOException {
            // A null PricePlanExtraInfo is written as a bare JSON null, not as an object of null
            // fields, and read maps that null back to a null result.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Keys follow the constructor order rather than grouping the Eng and Local variants;
            // for example, saveHintEng comes before saveHintLocal, but planHintLocal comes before
            // planHintEng. Readers that match by name are unaffected, but the exact output text
            // depends on this order.
            jsonWriter.beginObject();
            // Every field has the same shape: its name first, then a value. Because the name is
            // already written, the null branch must still emit nullValue, or the writer would
            // reject the next name call.
            jsonWriter.name("moreHintLocal");
            // For a null moreHintLocal this emits the name followed by nullValue. Whether that
            // pair appears in the text also depends on the writer's serializeNulls setting, which
            // this code never sets.
            if (object.moreHintLocal() == null) {
                jsonWriter.nullValue();
            } else {
                // The first non-null field written fills the cache. Every later block in this
                // call, and every later read or write, reuses that adapter instead of asking Gson
                // again.
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.moreHintLocal());
            }
            // The local names stringAdapter1, stringAdapter2 and so on are independent. Each lives
            // only inside its own else block, and all of them read and write the same
            // stringAdapter field.
            jsonWriter.name("saveMoreHintLocal");
            if (object.saveMoreHintLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                if (stringAdapter1 == null) {
                    stringAdapter1 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter1;
                }
                stringAdapter1.write(jsonWriter, object.saveMoreHintLocal());
            }
            // With Gson's built-in String adapter, a present value is written as a JSON string,
            // with quoting and escaping done by the writer, not as raw text.
            jsonWriter.name("saveHintEng");
            if (object.saveHintEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                if (stringAdapter2 == null) {
                    stringAdapter2 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter2;
                }
                stringAdapter2.write(jsonWriter, object.saveHintEng());
            }
            jsonWriter.name("moreHintEng");
            if (object.moreHintEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter3 = this.stringAdapter;
                if (stringAdapter3 == null) {
                    stringAdapter3 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter3;
                }
                stringAdapter3.write(jsonWriter, object.moreHintEng());
            }
            // saveHintLocal comes after moreHintEng rather than next to saveHintEng because the
            // sequence follows the constructor's order.
            jsonWriter.name("saveHintLocal");
            if (object.saveHintLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter4 = this.stringAdapter;
                if (stringAdapter4 == null) {
                    stringAdapter4 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter4;
                }
                stringAdapter4.write(jsonWriter, object.saveHintLocal());
            }
            jsonWriter.name("saveMoreHintEng");
            if (object.saveMoreHintEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter5 = this.stringAdapter;
                if (stringAdapter5 == null) {
                    stringAdapter5 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter5;
                }
                stringAdapter5.write(jsonWriter, object.saveMoreHintEng());
            }
            // A field left out of this sequence would still be read when present in the input but
            // never written, so a write followed by a read would turn its value into null.
            jsonWriter.name("hintEng");
            if (object.hintEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter6 = this.stringAdapter;
                if (stringAdapter6 == null) {
                    stringAdapter6 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter6;
                }
                stringAdapter6.write(jsonWriter, object.hintEng());
            }
            jsonWriter.name("hintLocal");
            if (object.hintLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter7 = this.stringAdapter;
                if (stringAdapter7 == null) {
                    stringAdapter7 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter7;
                }
                stringAdapter7.write(jsonWriter, object.hintLocal());
            }
            // Null checks are made per field. For an object where only planHintLocal is non-null,
            // this method writes twenty-three null values and one string, and only that one block
            // touches the adapter cache.
            jsonWriter.name("planHintLocal");
            if (object.planHintLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter8 = this.stringAdapter;
                if (stringAdapter8 == null) {
                    stringAdapter8 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter8;
                }
                stringAdapter8.write(jsonWriter, object.planHintLocal());
            }
            jsonWriter.name("planHintEng");
            if (object.planHintEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter9 = this.stringAdapter;
                if (stringAdapter9 == null) {
                    stringAdapter9 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter9;
                }
                stringAdapter9.write(jsonWriter, object.planHintEng());
            }
            // planTitleEng is written before planTitleLocal, the reverse of the planHint pair
            // above, because the sequence follows the constructor order rather than a naming
            // pattern.
            jsonWriter.name("planTitleEng");
            if (object.planTitleEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter10 = this.stringAdapter;
                if (stringAdapter10 == null) {
                    stringAdapter10 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter10;
                }
                stringAdapter10.write(jsonWriter, object.planTitleEng());
            }
            jsonWriter.name("planTitleLocal");
            if (object.planTitleLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter11 = this.stringAdapter;
                if (stringAdapter11 == null) {
                    stringAdapter11 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter11;
                }
                stringAdapter11.write(jsonWriter, object.planTitleLocal());
            }
            jsonWriter.name("morePlanHintLocal");
            if (object.morePlanHintLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter12 = this.stringAdapter;
                if (stringAdapter12 == null) {
                    stringAdapter12 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter12;
                }
                stringAdapter12.write(jsonWriter, object.morePlanHintLocal());
            }
            jsonWriter.name("morePlanHintEng");
            if (object.morePlanHintEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter13 = this.stringAdapter;
                if (stringAdapter13 == null) {
                    stringAdapter13 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter13;
                }
                stringAdapter13.write(jsonWriter, object.morePlanHintEng());
            }
            // Every key string here must equal the matching case label in read, such as
            // "validPeriodLocal". A spelling change on one side only sends that key to the default
            // branch, so the field reads back null.
            jsonWriter.name("validPeriodLocal");
            if (object.validPeriodLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter14 = this.stringAdapter;
                if (stringAdapter14 == null) {
                    stringAdapter14 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter14;
                }
                stringAdapter14.write(jsonWriter, object.validPeriodLocal());
            }
            jsonWriter.name("validPeriodEng");
            if (object.validPeriodEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter15 = this.stringAdapter;
                if (stringAdapter15 == null) {
                    stringAdapter15 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter15;
                }
                stringAdapter15.write(jsonWriter, object.validPeriodEng());
            }
            // vatLocal and vatEng, like every field here, are written only as strings, with no
            // number formatting, so the text the object holds is what appears in the JSON.
            jsonWriter.name("vatLocal");
            if (object.vatLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter16 = this.stringAdapter;
                if (stringAdapter16 == null) {
                    stringAdapter16 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter16;
                }
                stringAdapter16.write(jsonWriter, object.vatLocal());
            }
            jsonWriter.name("vatEng");
            if (object.vatEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter17 = this.stringAdapter;
                if (stringAdapter17 == null) {
                    stringAdapter17 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter17;
                }
                stringAdapter17.write(jsonWriter, object.vatEng());
            }
            jsonWriter.name("planTypeLocal");
            if (object.planTypeLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter18 = this.stringAdapter;
                if (stringAdapter18 == null) {
                    stringAdapter18 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter18;
                }
                stringAdapter18.write(jsonWriter, object.planTypeLocal());
            }
            jsonWriter.name("planTypeEng");
            if (object.planTypeEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter19 = this.stringAdapter;
                if (stringAdapter19 == null) {
                    stringAdapter19 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter19;
                }
                stringAdapter19.write(jsonWriter, object.planTypeEng());
            }
            // If the String adapter throws partway through, the writer has already received the
            // earlier names and values, so the output holds a partial object; nothing here undoes
            // that.
            jsonWriter.name("planTicketLocal");
            if (object.planTicketLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter20 = this.stringAdapter;
                if (stringAdapter20 == null) {
                    stringAdapter20 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter20;
                }
                stringAdapter20.write(jsonWriter, object.planTicketLocal());
            }
            jsonWriter.name("planTicketEng");
            if (object.planTicketEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter21 = this.stringAdapter;
                if (stringAdapter21 == null) {
                    stringAdapter21 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter21;
                }
                stringAdapter21.write(jsonWriter, object.planTicketEng());
            }
            // planDescLocal and planDescEng close the sequence, matching the last two constructor
            // parameters.
            jsonWriter.name("planDescLocal");
            if (object.planDescLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter22 = this.stringAdapter;
                if (stringAdapter22 == null) {
                    stringAdapter22 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter22;
                }
                stringAdapter22.write(jsonWriter, object.planDescLocal());
            }
            jsonWriter.name("planDescEng");
            if (object.planDescEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter23 = this.stringAdapter;
                if (stringAdapter23 == null) {
                    stringAdapter23 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter23;
                }
                stringAdapter23.write(jsonWriter, object.planDescEng());
            }
            // Closes the object after all twenty-four names. The output shape does not depend on
            // field values apart from the null-or-string choice in each block.
            jsonWriter.endObject();
        }

        @Override
        public PricePlanExtraInfo read(JsonReader jsonReader) throws IOException {
            // A JSON null in place of the whole object gives null without calling beginObject, and
            // nextNull consumes it so the caller's reader is left after the value.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // All twenty-four locals start null, so a key that is absent from the input, or given
            // as JSON null, leaves its field null. For example, {"vatEng":"x"} yields an object
            // whose only non-null field is vatEng, and {} yields one with every field null.
            String moreHintLocal = null;
            String saveMoreHintLocal = null;
            String saveHintEng = null;
            String moreHintEng = null;
            String saveHintLocal = null;
            String saveMoreHintEng = null;
            String hintEng = null;
            String hintLocal = null;
            String planHintLocal = null;
            String planHintEng = null;
            String planTitleEng = null;
            String planTitleLocal = null;
            String morePlanHintLocal = null;
            String morePlanHintEng = null;
            String validPeriodLocal = null;
            String validPeriodEng = null;
            String vatLocal = null;
            String vatEng = null;
            String planTypeLocal = null;
            String planTypeEng = null;
            String planTicketLocal = null;
            String planTicketEng = null;
            String planDescLocal = null;
            String planDescEng = null;
            // Members are handled in the order they arrive, so the input need not follow the write
            // order. Each pass consumes exactly one name and one value.
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null value is consumed and skipped before the switch, so no case ever sees a
                // null and the local keeps whatever it held. With duplicate keys,
                // {"hintEng":"a","hintEng":null} therefore still yields "a".
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Keys are matched exactly and case-sensitively, so "VatEng" is not vatEng and
                // falls to default. When a key repeats with non-null values the last one wins, so
                // {"hintEng":"a","hintEng":"b"} gives "b".
                switch (_name) {
                    case "moreHintLocal": {
                        // read fills the same cache as write, so whichever runs first pays for the
                        // lookup. An input with no known non-null keys never looks the adapter up
                        // at all.
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        // With Gson's built-in String adapter, a number or boolean value is
                        // accepted and kept as its text, so 7 becomes "7", while an object or
                        // array value makes the read throw.
                        moreHintLocal = stringAdapter.read(jsonReader);
                        // continue returns to hasNext for the next member. The adapter has already
                        // consumed the value, which keeps the reader in step.
                        continue;
                    }
                    case "saveMoreHintLocal": {
                        TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                        if (stringAdapter1 == null) {
                            stringAdapter1 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter1;
                        }
                        saveMoreHintLocal = stringAdapter1.read(jsonReader);
                        continue;
                    }
                    case "saveHintEng": {
                        TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                        if (stringAdapter2 == null) {
                            stringAdapter2 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter2;
                        }
                        saveHintEng = stringAdapter2.read(jsonReader);
                        continue;
                    }
                    // Every case repeats the same lookup, so a case can be moved or copied on its
                    // own. The numbered locals are scoped to their case block and share only the
                    // field.
                    case "moreHintEng": {
                        TypeAdapter<String> stringAdapter3 = this.stringAdapter;
                        if (stringAdapter3 == null) {
                            stringAdapter3 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter3;
                        }
                        moreHintEng = stringAdapter3.read(jsonReader);
                        continue;
                    }
                    case "saveHintLocal": {
                        TypeAdapter<String> stringAdapter4 = this.stringAdapter;
                        if (stringAdapter4 == null) {
                            stringAdapter4 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter4;
                        }
                        saveHintLocal = stringAdapter4.read(jsonReader);
                        continue;
                    }
                    case "saveMoreHintEng": {
                        TypeAdapter<String> stringAdapter5 = this.stringAdapter;
                        if (stringAdapter5 == null) {
                            stringAdapter5 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter5;
                        }
                        saveMoreHintEng = stringAdapter5.read(jsonReader);
                        continue;
                    }
                    case "hintEng": {
                        TypeAdapter<String> stringAdapter6 = this.stringAdapter;
                        if (stringAdapter6 == null) {
                            stringAdapter6 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter6;
                        }
                        hintEng = stringAdapter6.read(jsonReader);
                        continue;
                    }
                    case "hintLocal": {
                        TypeAdapter<String> stringAdapter7 = this.stringAdapter;
                        if (stringAdapter7 == null) {
                            stringAdapter7 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter7;
                        }
                        hintLocal = stringAdapter7.read(jsonReader);
                        continue;
                    }
                    // The case labels are the same literals that write emits, which is what lets
                    // write's output read back into the same field values. For example, an object
                    // with only planHintLocal set survives a round trip with that one value.
                    case "planHintLocal": {
                        TypeAdapter<String> stringAdapter8 = this.stringAdapter;
                        if (stringAdapter8 == null) {
                            stringAdapter8 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter8;
                        }
                        planHintLocal = stringAdapter8.read(jsonReader);
                        continue;
                    }
                    case "planHintEng": {
                        TypeAdapter<String> stringAdapter9 = this.stringAdapter;
                        if (stringAdapter9 == null) {
                            stringAdapter9 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter9;
                        }
                        planHintEng = stringAdapter9.read(jsonReader);
                        continue;
                    }
                    case "planTitleEng": {
                        TypeAdapter<String> stringAdapter10 = this.stringAdapter;
                        if (stringAdapter10 == null) {
                            stringAdapter10 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter10;
                        }
                        planTitleEng = stringAdapter10.read(jsonReader);
                        continue;
                    }
                    case "planTitleLocal": {
                        TypeAdapter<String> stringAdapter11 = this.stringAdapter;
                        if (stringAdapter11 == null) {
                            stringAdapter11 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter11;
                        }
                        planTitleLocal = stringAdapter11.read(jsonReader);
                        continue;
                    }
                    case "morePlanHintLocal": {
                        TypeAdapter<String> stringAdapter12 = this.stringAdapter;
                        if (stringAdapter12 == null) {
                            stringAdapter12 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter12;
                        }
                        morePlanHintLocal = stringAdapter12.read(jsonReader);
                        continue;
                    }
                    case "morePlanHintEng": {
                        TypeAdapter<String> stringAdapter13 = this.stringAdapter;
                        if (stringAdapter13 == null) {
                            stringAdapter13 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter13;
                        }
                        morePlanHintEng = stringAdapter13.read(jsonReader);
                        continue;
                    }
                    // The order of cases in the switch has no effect on which value is taken; it
                    // only mirrors write and the constructor.
                    case "validPeriodLocal": {
                        TypeAdapter<String> stringAdapter14 = this.stringAdapter;
                        if (stringAdapter14 == null) {
                            stringAdapter14 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter14;
                        }
                        validPeriodLocal = stringAdapter14.read(jsonReader);
                        continue;
                    }
                    case "validPeriodEng": {
                        TypeAdapter<String> stringAdapter15 = this.stringAdapter;
                        if (stringAdapter15 == null) {
                            stringAdapter15 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter15;
                        }
                        validPeriodEng = stringAdapter15.read(jsonReader);
                        continue;
                    }
                    // vatLocal and vatEng are kept as text exactly as received, with no number
                    // parsing or trimming here.
                    case "vatLocal": {
                        TypeAdapter<String> stringAdapter16 = this.stringAdapter;
                        if (stringAdapter16 == null) {
                            stringAdapter16 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter16;
                        }
                        vatLocal = stringAdapter16.read(jsonReader);
                        continue;
                    }
                    case "vatEng": {
                        TypeAdapter<String> stringAdapter17 = this.stringAdapter;
                        if (stringAdapter17 == null) {
                            stringAdapter17 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter17;
                        }
                        vatEng = stringAdapter17.read(jsonReader);
                        continue;
                    }
                    // A matching case overwrites any earlier value of the same local. Nothing here
                    // checks the content, so empty strings or any text are stored as given.
                    case "planTypeLocal": {
                        TypeAdapter<String> stringAdapter18 = this.stringAdapter;
                        if (stringAdapter18 == null) {
                            stringAdapter18 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter18;
                        }
                        planTypeLocal = stringAdapter18.read(jsonReader);
                        continue;
                    }
                    case "planTypeEng": {
                        TypeAdapter<String> stringAdapter19 = this.stringAdapter;
                        if (stringAdapter19 == null) {
                            stringAdapter19 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter19;
                        }
                        planTypeEng = stringAdapter19.read(jsonReader);
                        continue;
                    }
                    // A value that makes the adapter throw aborts the whole read. Fields already
                    // parsed are discarded, because no object is built until after the loop.
                    case "planTicketLocal": {
                        TypeAdapter<String> stringAdapter20 = this.stringAdapter;
                        if (stringAdapter20 == null) {
                            stringAdapter20 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter20;
                        }
                        planTicketLocal = stringAdapter20.read(jsonReader);
                        continue;
                    }
                    case "planTicketEng": {
                        TypeAdapter<String> stringAdapter21 = this.stringAdapter;
                        if (stringAdapter21 == null) {
                            stringAdapter21 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter21;
                        }
                        planTicketEng = stringAdapter21.read(jsonReader);
                        continue;
                    }
                    case "planDescLocal": {
                        TypeAdapter<String> stringAdapter22 = this.stringAdapter;
                        if (stringAdapter22 == null) {
                            stringAdapter22 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter22;
                        }
                        planDescLocal = stringAdapter22.read(jsonReader);
                        continue;
                    }
                    case "planDescEng": {
                        TypeAdapter<String> stringAdapter23 = this.stringAdapter;
                        if (stringAdapter23 == null) {
                            stringAdapter23 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter23;
                        }
                        planDescEng = stringAdapter23.read(jsonReader);
                        continue;
                    }
                    // An unknown key has its whole value skipped, including nested objects or
                    // arrays, so input such as {"extra":{"a":[1]}} is ignored without error.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            // endObject succeeds because the loop has consumed every member, and it leaves the
            // reader after the closing brace for the caller.
            jsonReader.endObject();
            // Locals are passed positionally in constructor order. Since all are String, swapping
            // two here would compile and silently exchange those fields on every read.
            return new AutoValue_PricePlanExtraInfo(
                    moreHintLocal,
                    saveMoreHintLocal,
                    saveHintEng,
                    moreHintEng,
                    saveHintLocal,
                    saveMoreHintEng,
                    hintEng,
                    hintLocal,
                    planHintLocal,
                    planHintEng,
                    planTitleEng,
                    planTitleLocal,
                    morePlanHintLocal,
                    morePlanHintEng,
                    validPeriodLocal,
                    validPeriodEng,
                    vatLocal,
                    vatEng,
                    planTypeLocal,
                    planTypeEng,
                    planTicketLocal,
                    planTicketEng,
                    planDescLocal,
                    planDescEng);
        }

        @Override
        public String toString() {
            // Names the handled type for logs and debugging only; it plays no part in reading or
            // writing.
            return "TypeAdapter(" + "PricePlanExtraInfo" + ")";
        }
    }
}
