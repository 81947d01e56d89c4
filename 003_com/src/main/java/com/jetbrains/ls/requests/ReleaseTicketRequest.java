package com.jetbrains.ls.requests;

/**
 * Gives back a ticket this client holds.
 */
public class ReleaseTicketRequest extends AbstractRequest {
  private final long timestamp;
  private final String clientId;
  private final String ticketId;
  private final String derivedId;
  private final String firstDetail;
  private final String secondDetail;
  private final String thirdDetail;

  public ReleaseTicketRequest(long timestamp, String clientId, String ticketId, String derivedId, String firstDetail,
                              String secondDetail, String thirdDetail) {
    this.timestamp = timestamp;
    this.clientId = clientId;
    this.ticketId = ticketId;
    this.derivedId = derivedId;
    this.firstDetail = firstDetail;
    this.secondDetail = secondDetail;
    this.thirdDetail = thirdDetail;
  }
}
