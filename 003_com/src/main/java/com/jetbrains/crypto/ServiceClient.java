package com.jetbrains.crypto;

import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.server.FloatingLicenseServer;

import java.io.IOException;

/**
 * A client of the floating licence server.
 */
public class ServiceClient {
  /**
   * Posts the request to the licence server at url and reads its answer.
   */
  static Reply send(String url, int keyHigh, char keyMid, AbstractRequest request, char keyLow) throws IOException {
    long key = (long) keyHigh << 32 | (long) keyMid << 16 | keyLow;
    String answer = FloatingLicenseServer.post(url, request.getClass().getSimpleName());
    return new Reply((AbstractFloatingResponse) XmlObjectBinder.deserialize(answer, key));
  }

  static final class Reply {
    final AbstractFloatingResponse response;

    Reply(AbstractFloatingResponse response) {
      this.response = response;
    }
  }
}
