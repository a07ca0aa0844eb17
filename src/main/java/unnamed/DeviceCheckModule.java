package unnamed;

/**
 * Module behind the device check flag (BoolProviderFactory); it holds no state.
 */
public final class DeviceCheckModule {
}
