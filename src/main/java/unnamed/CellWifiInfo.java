/*
 * Gathers the network operator codes, the GSM cell location, Wi-Fi scan results and a
 * signal-strength reading, then formats them as query-string parameters. buildQueryString drives
 * the work: it calls readCellInfo, which fills the fields from the telephony and Wi-Fi system
 * services, and then formats whatever was found. The signal reading comes from a
 * SignalStrengthListener that this object owns. readCellInfo registers that listener and blocks on
 * its monitor until it notifies or five seconds pass. Fields keep their values between calls
 * unless a later read overwrites them.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.List;

public final class CellWifiInfo {
	private TelephonyManager telephony;
	private WifiManager wifi;
	/**
	 * These stay null until a GSM cell location is read; a later non-GSM or refused read leaves
	 * the earlier values in place.
	 */
	private Integer lac;
	private Integer cid;
	private String mcc;
	private String mnc;
	private String countryIso;
	private SignalStrengthListener listener;
	private Context context;

	private List<ScanResult> scanResults;

	private final int timeoutMillis = 5000;

	public CellWifiInfo(Context context) {
		this.context = context ;
		this.listener = new SignalStrengthListener(context);
	}

	public final String getMcc() {
		return mcc;
	}

	public final String getMnc() {
		return mnc;
	}

	public final Integer getLac() {
		return lac;
	}

	public final Integer getCid() {
		return cid;
	}

	public final int getSignalStrength() {
		return listener.signalStrength;
	}

	public final List<ScanResult> getScanResults() {
		return scanResults;
	}

	public final void readCellInfo() {
		this.telephony = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
		this.wifi = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);

		// Any failure in this block, such as a SecurityException, is swallowed and leaves every
		// field from that point on unchanged.
		try {
			String networkOperator = this.telephony.getNetworkOperator();
			// The operator string is the MCC (first three characters) followed by the MNC, so
			// "12345" gives mcc "123" and mnc "45"; a string of three characters or fewer clears
			// both.
			if (networkOperator==null || networkOperator.length()<=3) {
				mcc = mnc = null;
			}
			else {
				this.mcc = networkOperator.substring(0, 3);
				this.mnc = networkOperator.substring(3);
			}

			CellLocation cellLocation = null;
			if (LocationPermissions2.hasLocationPermission(context)) {
				cellLocation = this.telephony.getCellLocation();
			}
			if (cellLocation!=null && cellLocation instanceof GsmCellLocation) {
				GsmCellLocation gsmCellLocation = (GsmCellLocation)cellLocation;
				this.lac = gsmCellLocation.getLac();
				this.cid = gsmCellLocation.getCid();
			}
			this.countryIso = this.telephony.getNetworkCountryIso();
		}
		catch(Exception ignored) {}

		try {
			if(this.wifi.isWifiEnabled() && LocationPermissions2.hasLocationPermission(context)) {
				this.scanResults = this.wifi.getScanResults();
			}
		}
		catch(Exception ignored) {}

		try {
			boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED;
			if (permitted) {
				// wait until the listener reports the signal strength or the timeout expires
				synchronized(this.listener) {
					// Registering while holding the monitor means the listener's notify, which
					// also synchronizes on it, cannot run until wait has released it, so the
					// report is not missed.
					this.listener.telephony.listen(this.listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
					this.listener.wait(timeoutMillis);
				}
			}
		}
		catch(InterruptedException ignored) {}
	}

	public final String buildQueryString() {
		this.readCellInfo();

		String mcc = this.mcc;
		String mnc = this.mnc;
		Integer lac = this.lac;
		Integer cid = this.cid;
		Integer signalStrength = this.listener.signalStrength;
		List<ScanResult> scanResults = this.scanResults;

		StringBuilder subQuery = new StringBuilder();
		if(mcc!=null) {
			// Null fields print as "null" through %s; for example, a missing cell location gives
			// "cellid=123,45,null,null,-73&".
			subQuery.append(String.format("cellid=%s,%s,%s,%s,%s&", mcc, mnc, cid, lac, signalStrength));
		}
		if(scanResults!=null && !scanResults.isEmpty()) {
			StringBuilder wifiLocations = new StringBuilder();
			wifiLocations.append("wifi=");
			int i = 1;
			int count = scanResults.size();
			for(ScanResult result: scanResults) {
				// Entries are joined by ';' with none after the last, so two results give
				// "wifi=b1,-40;b2,-70&".
				wifiLocations.append(String.format("%s,%s", result.BSSID, result.level));
				if(i!=count)
					wifiLocations.append(";");
				i++;
			}
			subQuery.append(wifiLocations);
			subQuery.append("&");
		}

		return subQuery.toString();
	}

}
