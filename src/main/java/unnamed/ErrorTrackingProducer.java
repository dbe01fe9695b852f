/*
 * Producers that record their own per-field failures. Kind 0 builds SignalCollector's "telephony" section: each
 * field, kinds 1 to 11 (the ones TelephonyManager gives without a runtime permission), goes through collectAlways,
 * so a null stays and a failure becomes an error "telephony.<field>".
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One class serves both the section (kind 0) and each field inside it (kinds 1 to 11). Every field
 * producer is a new instance sharing the same collector and errors list, so all field failures
 * land in one list.
 */
public final class ErrorTrackingProducer implements Producer {
    /**
     * Order matters: the name at index field - 1 labels the value of case field. So FIELDS[0]
     * phoneType goes with case 1 and FIELDS[10] simSpecificCarrierId with case 11. Adding a field
     * means adding a name and a case at the same position.
     */
    private static final String[] FIELDS = {"phoneType", "simState", "simOperator", "simOperatorName", "simCountryIso",
            "networkOperator", "networkOperatorName", "networkCountryIso", "networkRoaming", "simCarrierId",
            "simSpecificCarrierId"};
    public final int kind;
    public final SignalCollector collector;
    public final ArrayList errors;

    public ErrorTrackingProducer(int kind, SignalCollector collector, ArrayList errors) {
        this.kind = kind;
        this.collector = collector;
        this.errors = errors;
    }

    @Override
    public Object invoke() {
        // The manager is fetched before the switch for every kind, including kind 0, which never
        // reads it.
        TelephonyManager tm = (TelephonyManager) collector.context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (kind) {
            case 0: {
                // LinkedHashMap keeps the section's keys in FIELDS order.
                LinkedHashMap telephony = new LinkedHashMap<>();
                for (int field = 1; field <= FIELDS.length; field++) {
                    SignalCollector.collectAlways(collector, new ErrorTrackingProducer(field, collector, errors),
                            FIELDS[field - 1], errors, telephony);
                }
                return telephony;
            }
            case 1:
                return tm.getPhoneType();
            case 2:
                return tm.getSimState();
            case 3:
                return tm.getSimOperator();
            case 4:
                return tm.getSimOperatorName();
            case 5:
                return tm.getSimCountryIso();
            case 6:
                return tm.getNetworkOperator();
            case 7:
                return tm.getNetworkOperatorName();
            case 8:
                return tm.getNetworkCountryIso();
            case 9:
                return tm.isNetworkRoaming();
            case 10:
                // Below API 28 (P) this field is null rather than an error entry. Case 11 does the
                // same below API 29 (Q).
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? SignalCollector.simCarrierId(tm) : null;
            case 11:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? SignalCollector.simSpecificCarrierId(tm) : null;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
