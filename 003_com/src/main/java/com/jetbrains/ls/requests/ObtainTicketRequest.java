package com.jetbrains.ls.requests;

/**
 * Asks for a ticket for this client.
 */
public class ObtainTicketRequest extends AbstractRequest {
  private final long timestamp;
  private final String clientId;
  private final int requestedType;
  private final int requestedPeriod;
  private final boolean force;
  private final String derivedId;
  private final String firstDetail;
  private final String secondDetail;
  private final String thirdDetail;

  public ObtainTicketRequest(long timestamp, String clientId, int requestedType, int requestedPeriod, boolean force,
                             String derivedId, String firstDetail, String secondDetail, String thirdDetail) {
    this.timestamp = timestamp;
    this.clientId = clientId;
    this.requestedType = requestedType;
    this.requestedPeriod = requestedPeriod;
    this.force = force;
    this.derivedId = derivedId;
    this.firstDetail = firstDetail;
    this.secondDetail = secondDetail;
    this.thirdDetail = thirdDetail;
  }
}
