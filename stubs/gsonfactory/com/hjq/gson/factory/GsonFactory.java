// Stand-in for the GsonFactory library (com.hjq.gson.factory), not the library itself.
// One shared Gson that, like the library, tolerates type mismatches in numbers and booleans:
// an empty or unparsable string, or a value of the wrong kind, gives the default instead of
// an exception ("" -> 0, "1"/"true" -> true, 1.0 for an int -> 1).
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public final class GsonFactory {
    private static volatile Gson sGson;

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    // Only number and boolean adapters are registered in this stub. A List or Map
                    // field given a value of the wrong kind, or a String field given an object or
                    // array, still makes Gson throw here. The library tolerates those mismatches
                    // too and gives an empty or default value instead.
                    sGson = new GsonBuilder()
                            .registerTypeAdapter(int.class, new NumberAdapter(0))
                            .registerTypeAdapter(Integer.class, new NumberAdapter(0))
                            .registerTypeAdapter(long.class, new NumberAdapter(1))
                            .registerTypeAdapter(Long.class, new NumberAdapter(1))
                            .registerTypeAdapter(float.class, new NumberAdapter(2))
                            .registerTypeAdapter(Float.class, new NumberAdapter(2))
                            .registerTypeAdapter(double.class, new NumberAdapter(3))
                            .registerTypeAdapter(Double.class, new NumberAdapter(3))
                            .registerTypeAdapter(boolean.class, new BooleanAdapter())
                            .registerTypeAdapter(Boolean.class, new BooleanAdapter())
                            .create();
                }
            }
        }
        return sGson;
    }

    /** kind: 0 int, 1 long, 2 float, 3 double. */
    private static final class NumberAdapter extends TypeAdapter<Number> {
        private final int kind;

        NumberAdapter(int kind) {
            this.kind = kind;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            BigDecimal value = null;
            if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
                try {
                    value = new BigDecimal(in.nextString().trim());
                } catch (NumberFormatException e) {
                    value = null;
                }
            } else if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            } else {
                in.skipValue();
            }
            if (value == null) {
                value = BigDecimal.ZERO;
            }
            switch (kind) {
                case 0:
                    return value.intValue();
                case 1:
                    return value.longValue();
                case 2:
                    return value.floatValue();
                default:
                    return value.doubleValue();
            }
        }
    }

    private static final class BooleanAdapter extends TypeAdapter<Boolean> {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            out.value(value);
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NUMBER:
                    return in.nextDouble() != 0;
                case STRING:
                    String s = in.nextString().trim();
                    return "true".equalsIgnoreCase(s) || "1".equals(s);
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    in.skipValue();
                    return false;
            }
        }
    }
}
