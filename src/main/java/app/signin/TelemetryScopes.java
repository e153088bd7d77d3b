/*
 * Holds one ApiFeature constant, CLIENT_TELEMETRY, and a one-element array containing only that
 * feature.
 */
package app.signin;

import common.ApiFeature;

public final class TelemetryScopes {
  public static final ApiFeature CLIENT_TELEMETRY = new ApiFeature("CLIENT_TELEMETRY");

  public static final ApiFeature[] scopes = new ApiFeature[] {CLIENT_TELEMETRY};
}
