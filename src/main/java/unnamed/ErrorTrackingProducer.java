/*
 * Producers that record their own per-field failures. Kind 0 builds SignalCollector's "telephony" section: each
 * field goes through collectAlways, so a null stays and a failure becomes an error "telephony.<field>". The
 * fields are the ones TelephonyManager gives without a runtime permission.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ErrorTrackingProducer implements Producer {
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
        TelephonyManager tm = (TelephonyManager) collector.context.getSystemService(Context.TELEPHONY_SERVICE);
        LinkedHashMap telephony = new LinkedHashMap<>();
        field(() -> tm.getPhoneType(), "phoneType", telephony);
        field(() -> tm.getSimState(), "simState", telephony);
        field(() -> tm.getSimOperator(), "simOperator", telephony);
        field(() -> tm.getSimOperatorName(), "simOperatorName", telephony);
        field(() -> tm.getSimCountryIso(), "simCountryIso", telephony);
        field(() -> tm.getNetworkOperator(), "networkOperator", telephony);
        field(() -> tm.getNetworkOperatorName(), "networkOperatorName", telephony);
        field(() -> tm.getNetworkCountryIso(), "networkCountryIso", telephony);
        field(() -> tm.isNetworkRoaming(), "networkRoaming", telephony);
        field(() -> Build.VERSION.SDK_INT >= 28 ? SignalCollector.simCarrierId(tm) : null, "simCarrierId", telephony);
        field(() -> Build.VERSION.SDK_INT >= 29 ? SignalCollector.simSpecificCarrierId(tm) : null, "simSpecificCarrierId", telephony);
        return telephony;
    }

    private void field(Producer producer, String key, LinkedHashMap telephony) {
        SignalCollector.collectAlways(collector, producer, key, errors, telephony);
    }
}
