package com.intellij.ide.session;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The claims of a token: the top-level fields of its JSON payload.
 */
public class Payload {
  private final Map<String, Object> claims;

  private Payload(Map<String, Object> claims) {
    this.claims = claims;
  }

  static Payload parse(long key, String json) throws IOException {
    Map<String, Object> claims = new HashMap<>();
    try (JsonParser parser = new JsonFactory().createParser(json)) {
      if (parser.nextToken() != JsonToken.START_OBJECT) {
        throw new JsonFailure(json);
      }
      while (parser.nextToken() == JsonToken.FIELD_NAME) {
        String name = parser.currentName();
        JsonToken token = parser.nextToken();
        if (token.isNumeric()) {
          claims.put(name, parser.getNumberValue());
        }
        else if (token.isScalarValue()) {
          claims.put(name, parser.getValueAsString());
        }
        else {
          parser.skipChildren();
        }
      }
    }
    return new Payload(claims);
  }

  <T> T get(long key, Accessor<T> accessor) {
    return accessor.cast(claims.get(accessor.getName()));
  }
}
