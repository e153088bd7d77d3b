/*
 * Builds CSI parameters from the shared state's context and SDK version, then configures the
 * state's reporter with them while holding the state's lock.
 */
package ads.crypto;

import common.BackgroundTask;
import runtime.AdsGlobals;

public final class CsiConfigTask extends BackgroundTask {
  public final CsiState config;

  public CsiConfigTask(CsiState config) {
    this.config = config;
  }

  @Override
  public void configureCsiReporter() {
    CsiParams ticker = new CsiParams(config.context, config.sdkInfo.version);
    synchronized (config.lock) {
      try {
        AdsGlobals.instance.csiConfigurator.configure(config.reporter, ticker);
      } catch (IllegalArgumentException e) {
        // An invalid argument is only logged.
        Logger.logException("Cannot config CSI reporter.", e);
      }
    }
  }
}
