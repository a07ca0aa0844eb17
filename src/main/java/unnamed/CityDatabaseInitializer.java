/*
 * Runs once per CityDatabase on a background executor. It requests a single city for a one-space
 * query and, if a row comes back, stores that row's name and region id as the database's region.
 */
package unnamed;

final class CityDatabaseInitializer implements Runnable {
    final CityDatabase database;

    CityDatabaseInitializer(CityDatabase cityDatabase) {
        this.database = cityDatabase;
    }

    @Override
    public final void run() {
        CityCursor cityCursor = null;
        try {
            CityDatabase cityDatabase = this.database;
            cityCursor = new CityCursor(cityDatabase.client.fetchCities(cityDatabase.language, " ", 1));
            if (cityCursor.moveToFirst()) {
                // Locks the database object, the same monitor that getRegion reads under.
                synchronized (this.database) {
                    this.database.cachedRegion = new RegionInfo(cityCursor.getCityName(), cityCursor.getRegionId());
                }
            }
        } catch (Throwable th) {
            // an interrupted lookup ends quietly, anything else is passed on
            if (!(th instanceof InterruptedException)) {
                throw th;
            }
        } finally {
            // The cursor is closed even when the lookup throws.
            if (cityCursor != null) {
                cityCursor.close();
            }
        }
    }
}
