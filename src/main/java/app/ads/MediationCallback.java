/*
 * Generic callback interface that hands one MediationResult to its onResult method.
 */
package app.ads;

import mediation.MediationResult;

public interface MediationCallback<MediationAdT, MediationAdCallbackT> {
  void onResult(MediationResult result);
}
