/*
 * Callback interface that receives a resolved clid along with its clid type.
 */
package unnamed;

public interface ClidOverrideListener {
    void onClidResolved(String clidType, String clid);
}
