package com.valsavia.musicclipds;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter {
  /**
   * Serves only requests whose raw type is exactly Date; returning null for any other type leaves
   * that type to other factories.
   */
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
    }
  };

  /**
   * Order matters: parsing tries each format in turn, and writing always uses the first, the US
   * one.
   */
  private final List<DateFormat> formats = new ArrayList<>();

  public DateTypeAdapter() {
    formats.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US));

    // Skipped when the default locale is US, so the same format is not tried twice.
    if (!Locale.getDefault().equals(Locale.US)) {
      formats.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT));
    }
    // Java 9 changed the default locale data, so the older US layout is added to keep reading
    // strings written in that form.
    if (JavaVersion.isJava9OrLater()) {
      formats.add(PreJava9DateFormatProvider.getUSDateTimeFormat(DateFormat.DEFAULT, DateFormat.DEFAULT));
    }
  }

  /**
   * Reads a date from the reader, trying each known format and then ISO 8601.
   *
   * @param reader read the date.
   *
   * @return the date read, or null for a JSON null.
   *
   * @throws IOException on input/output error to the connected stream.
   */

  public Date readDate(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    return parseDate(reader);
  }

  private Date parseDate(JsonReader reader) throws IOException {
    String value = reader.nextString();
    // DateFormat instances hold mutable state and are not thread-safe, so all use of the shared
    // list is serialized.
    synchronized (formats) {
      for (DateFormat format : formats) {
        try {
          return format.parse(value);
        } catch (ParseException ignored) { }
      }
    }
    // Reached only when every locale format fails; a final failure carries the JSON path.
    try {
      return ISO8601Utils.parse(value, new ParsePosition(0));
    } catch (ParseException e) {
      throw new JsonSyntaxException("Failed parsing '" + value + "' as Date; at path " + reader.getPreviousPath(), e);
    }
  }

  /**
   * Writes the date using the first registered format, or a JSON null.
   *
   * @param writer to write to.
   *
   * @param date that will be written.
   *
   * @throws IOException on input/output error to the connected stream.
   */

  public void writeDate(JsonWriter writer, Date date) throws IOException {
    if (date == null) {
      writer.nullValue();
      return;
    }
    // Output never depends on the default locale, so the written text stays readable by any
    // runtime.
    DateFormat format = formats.get(0);
    String utcDate;
    synchronized (formats) {
      utcDate = format.format(date);
    }

    writer.value(utcDate);
  }

  @Override public Object read(JsonReader reader) throws IOException {
    return readDate(reader);
  }

  @Override public void write(JsonWriter writer, Object object) throws IOException {
    writeDate(writer, (Date) object);
  }
}
