// Stand-in for gRPC's OutlierDetectionLoadBalancerConfig: the success-rate ejection settings or null.
package unnamed;

public final class EjectionSettings {
    public final Object successRateEjection;

    public EjectionSettings(Object successRateEjection) {
        this.successRateEjection = successRateEjection;
    }
}
