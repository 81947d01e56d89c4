package com.jetbrains.ls.requests;

/**
 * Asks to keep a ticket this client holds.
 */
public class ProlongTicketRequest extends AbstractRequest {
  private final long timestamp;
  private final String ticketId;
  private final String clientId;
  private final String derivedId;
  private final String firstDetail;
  private final String secondDetail;
  private final String thirdDetail;

  public ProlongTicketRequest(long timestamp, String ticketId, String clientId, String derivedId, String firstDetail,
                              String secondDetail, String thirdDetail) {
    this.timestamp = timestamp;
    this.ticketId = ticketId;
    this.clientId = clientId;
    this.derivedId = derivedId;
    this.firstDetail = firstDetail;
    this.secondDetail = secondDetail;
    this.thirdDetail = thirdDetail;
  }
}
