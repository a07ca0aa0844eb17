/*
 * Contract for reading a permission's status and requesting permissions with a request code.
 */
package unnamed;

public abstract interface PermissionManager
{
  public abstract int getPermissionStatus(String paramString);

  public abstract void requestPermissionsCode(String[] paramArrayOfString, int paramInt);
}
