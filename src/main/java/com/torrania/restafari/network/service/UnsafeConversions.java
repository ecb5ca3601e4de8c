package com.torrania.restafari.network.service;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapters that read numbers and booleans however the server sends them: as numbers, as
 * strings ("12", "1.5", "true"), as 0/1 or true/false; an empty string or null reads as 0/false.
 */
public class UnsafeConversions {

  public static GsonBuilder register(GsonBuilder builder) {
    return builder
        .registerTypeAdapter(long.class, LONG).registerTypeAdapter(Long.class, LONG)
        .registerTypeAdapter(int.class, INTEGER).registerTypeAdapter(Integer.class, INTEGER)
        .registerTypeAdapter(double.class, DOUBLE).registerTypeAdapter(Double.class, DOUBLE)
        .registerTypeAdapter(float.class, FLOAT).registerTypeAdapter(Float.class, FLOAT)
        .registerTypeAdapter(boolean.class, BOOLEAN).registerTypeAdapter(Boolean.class, BOOLEAN);
  }

  /**
   * The value as trimmed text: "" for null, "1"/"0" for booleans.
   */
  protected static String readText(JsonReader in) throws IOException {
    JsonToken token = in.peek();
    if (token == JsonToken.NULL) {
      // Null must be consumed with nextNull, or the reader stays on that token.
      in.nextNull();
      return "";
    }
    if (token == JsonToken.BOOLEAN) {
      return in.nextBoolean() ? "1" : "0";
    }
    return in.nextString().trim();
  }

  protected static double toDouble(String text) {
    // Empty text (from null or a blank string) and "false" in any case read as 0, and "true" reads
    // as 1. Anything else must parse as a double, so "abc" throws.
    if (text.isEmpty() || "false".equalsIgnoreCase(text)) {
      return 0;
    }
    if ("true".equalsIgnoreCase(text)) {
      return 1;
    }
    try {
      return Double.parseDouble(text);
    } catch (NumberFormatException e) {
      throw new JsonSyntaxException("Not a number: " + text, e);
    }
  }

  protected static long toLong(String text) {
    try {
      return Long.parseLong(text);
    } catch (NumberFormatException e) {
      return (long) toDouble(text);
    }
  }

  protected abstract static class NumberAdapter extends TypeAdapter<Number> {
    @Override
    public void write(JsonWriter out, Number value) throws IOException {
      out.value(value);
    }
  }

  protected static final TypeAdapter<Number> LONG = new NumberAdapter() {
    @Override
    public Number read(JsonReader in) throws IOException {
      return toLong(readText(in));
    }
  };

  protected static final TypeAdapter<Number> INTEGER = new NumberAdapter() {
    @Override
    public Number read(JsonReader in) throws IOException {
      // The cast keeps only the low 32 bits of a long outside int range.
      return (int) toLong(readText(in));
    }
  };

  protected static final TypeAdapter<Number> DOUBLE = new NumberAdapter() {
    @Override
    public Number read(JsonReader in) throws IOException {
      return toDouble(readText(in));
    }
  };

  protected static final TypeAdapter<Number> FLOAT = new NumberAdapter() {
    @Override
    public Number read(JsonReader in) throws IOException {
      return (float) toDouble(readText(in));
    }
  };

  protected static final TypeAdapter<Boolean> BOOLEAN = new TypeAdapter<Boolean>() {
    @Override
    public Boolean read(JsonReader in) throws IOException {
      // Any nonzero value is true: "2", 2.5 and "TRUE" read as true, while "0", "", null and false
      // read as false.
      return toDouble(readText(in)) != 0;
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
      out.value(value);
    }
  };
}
