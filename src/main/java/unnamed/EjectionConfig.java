/*
 * Pairs ejection settings with a check object under a kind code. For kind 1, the settings must
 * carry a success-rate ejection entry, which is checked through Validation.require before anything
 * is stored.
 */
package unnamed;

public final class EjectionConfig {

  public final EjectionSettings config;
  public final Checks ejector;
  public final int kind;

  public EjectionConfig(final EjectionSettings config, final Checks ejector, int n) {
    this.kind = n;
    switch (n) {
      default: {
        this.config = config;
        this.ejector = ejector;
        break;
      }
      case 1: {
        Validation.require("success rate ejection config is null", config.successRateEjection != null);
        this.config = config;
        this.ejector = ejector;
        break;
      }
    }
  }
}
