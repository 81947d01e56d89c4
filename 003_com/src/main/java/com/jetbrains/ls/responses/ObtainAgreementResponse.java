package com.jetbrains.ls.responses;

/**
 * The answer to an agreement request: the agreement's text and version.
 */
public class ObtainAgreementResponse extends AbstractResponse {
  private String agreementText;
  private String agreementVersion;

  public String getAgreementText() {
    return agreementText;
  }

  public String getAgreementVersion() {
    return agreementVersion;
  }
}
