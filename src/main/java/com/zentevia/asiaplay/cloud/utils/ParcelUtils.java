/*
 * Enums travel through a Parcel as their name strings, so a reader needs the same constant names,
 * not the same ordinals. Every read goes through toEnum.
 */
package com.zentevia.asiaplay.cloud.utils;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes enums into a Parcel by name and reads them back; a null enum or list round-trips as null.
 * Each read must be given the enum class that was written at the same position.
 */
public class ParcelUtils {

    public static <E extends Enum<E>> void writeEnum(E value, Parcel dest) {
        dest.writeString(value == null ? null : value.name());
    }

    /**
     * A null name, or a name the enum no longer holds, reads back as null.
     */
    public static <E extends Enum<E>> E readEnum(Class<E> enumClass, Parcel in) {
        return toEnum(enumClass, in.readString());
    }

    public static <E extends Enum<E>> void writeEnumList(List<E> values, Parcel dest) {
        if (values == null) {
            dest.writeStringList(null);
            return;
        }
        List<String> names = new ArrayList<>();
        for (E value : values) {
            // Null elements are kept as null names, so the list read back has the same length with
            // each null in the same place.
            names.add(value == null ? null : value.name());
        }
        dest.writeStringList(names);
    }

    public static <E extends Enum<E>> List<E> readEnumList(Class<E> enumClass, Parcel in) {
        // createStringArrayList gives null for a list written as null, and that null is passed on
        // rather than turned into an empty list.
        List<String> names = in.createStringArrayList();
        if (names == null) {
            return null;
        }
        List<E> values = new ArrayList<>();
        for (String name : names) {
            values.add(toEnum(enumClass, name));
        }
        return values;
    }

    private static <E extends Enum<E>> E toEnum(Class<E> enumClass, String name) {
        if (name == null) {
            return null;
        }
        try {
            return Enum.valueOf(enumClass, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
