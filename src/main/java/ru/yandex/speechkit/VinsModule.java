package ru.yandex.speechkit;

/**
 * Instances are passed to VinsClient.addModule, sendData, removeModule and commandExecuted.
 */
public interface VinsModule {
	// Module must provide its name
	String getName();
	
	// Module must provide its version
	String getVersion();
	
	// Module is sequential if it waits until data is sent
	boolean isSequential();
	
	// Called when data for the server is needed; the data is sent back asynchronously with VinsClient.sendData().
	void onDataNeed();

	// VINS client may send command to module
	void onCommand(String method, String data);
}
