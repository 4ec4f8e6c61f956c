/*
 * Serializes Interval subtypes with Gson as a two-field wrapper, {"isA": <IntervalType name>,
 * "value": <fields>}, so intervals of mixed kinds read back into their concrete classes. On write,
 * the tag comes from the runtime class. On read, the tag is resolved to a class and the inner
 * object goes to the next adapter Gson has for that class, skipping this factory so it does not
 * wrap itself again.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval;

import java.io.IOException;

public class IntervalTypeAdapterFactory implements TypeAdapterFactory {

  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Matches Interval and every subtype, so the wrapper is used whether the declared type is the
    // base or a concrete class. Returning null lets Gson try its other factories.
    return Interval.class.isAssignableFrom(type.getRawType())
        ? (TypeAdapter<T>) new IntervalTypeAdapter<>(gson, this) : null;
  }

  @SuppressWarnings("unchecked")
  private class IntervalTypeAdapter<T extends Interval> extends TypeAdapter<T> {

    private Gson gson;
    private IntervalTypeAdapterFactory factory;

    public IntervalTypeAdapter(Gson gson, IntervalTypeAdapterFactory factory) {
      this.gson = gson;
      this.factory = factory;
    }

    @Override
    public T read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }

      in.beginObject();
      String intervalTypeString;

      // Field order is fixed: "isA" must come first and "value" second. Any other name or order
      // throws JsonParseException.
      String key = in.nextName();
      if (key.equals("isA")) {
        intervalTypeString = in.nextString();
      } else {
        throw new JsonParseException("Expected isA key, got: " + key);
      }

      key = in.nextName();
      if (!key.equals("value")) {
        throw new JsonParseException("Expected value key, got: " + key);
      }

      // valueOf throws IllegalArgumentException if the tag names no constant.
      Class<? extends Interval> intervalClass = IntervalType.valueOf(intervalTypeString)
          .getIntervalClass();

      // Passing this factory to getDelegateAdapter skips it, so the inner object, where the reader
      // now sits, is read by the next adapter for the concrete class.
      T interval = (T) gson.getDelegateAdapter(factory, TypeToken.get(intervalClass)).read(in);
      in.endObject();
      return interval;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }

      out.beginObject();
      out.name("isA");
      // Uses the runtime class, so writing an instance of any class not listed in IntervalType
      // throws.
      out.value(IntervalType.fromIntervalClass(value.getClass()).toString());
      out.name("value");
      ((TypeAdapter<T>) gson.getDelegateAdapter(
          factory,
          TypeToken.get(value.getClass()))).write(out, value);
      out.endObject();
    }
  }
}
