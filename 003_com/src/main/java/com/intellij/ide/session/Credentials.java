package com.intellij.ide.session;

import com.intellij.ide.dialog.ConsentProvider;

/**
 * The account a token was issued to, as its claims name it, with the token itself.
 */
public class Credentials implements ConsentProvider {
  private final String firstClaim;
  private final String token;
  private final String thirdClaim;
  private final String fourthClaim;
  private final String secondClaim;
  private final String fifthClaim;

  public Credentials(String firstClaim, String token, String thirdClaim, String fourthClaim, String secondClaim,
                     String fifthClaim) {
    this.firstClaim = firstClaim;
    this.token = token;
    this.thirdClaim = thirdClaim;
    this.fourthClaim = fourthClaim;
    this.secondClaim = secondClaim;
    this.fifthClaim = fifthClaim;
  }
}
